/*
 * Implements a four-argument function whose behaviour is chosen by the integer kind, with payload
 * as the object each branch acts on. Kind 0 resolves a Typeface, kind 1 binds stored arguments and
 * opens a SQLite cursor, kind 2 runs insets-aware content under a Composer, and any other kind
 * starts a text selection. Each branch casts the untyped arguments to its own expected types, so a
 * mismatched call fails with ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import java.util.Objects;

public final class LambdaDispatcher implements QuadFunction {
    /**
     * 0, 1 and 2 have their own cases; any other value goes to the selection branch.
     */
    public final int kind;
    public final Object payload;

    public LambdaDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        int branchSelector = kind;
        NoValue done = NoValue.INSTANCE;
        Object target = payload;
        switch (branchSelector) {
            case 0: {
                TypefaceResolver factory = (TypefaceResolver) target;
                FontFamilyRef family = (FontFamilyRef) first;
                FontWeightValue weight = (FontWeightValue) second;
                FontStyleValue style = (FontStyleValue) third;
                FontSynthesisValue synthesis = (FontSynthesisValue) fourth;
                FontLoaderBase loader = factory.fontLoader;
                int styleValue = style.value;
                int synthesisValue = synthesis.value;
                ResolvedTypeface result = ((FontLoader) loader).resolve(family, weight, styleValue, synthesisValue);
                Typeface typeface;
                if (!(result instanceof ResolvedTypeface)) {
                    Object value = (factory.pendingResult = new TypefaceState(result, factory.pendingResult)).value;
                    // getClass() here only forces a NullPointerException on a null value, so a
                    // missing typeface fails at this point instead of being returned.
                    value.getClass();
                    typeface = (Typeface) value;
                } else {
                    Object it = result.value;
                    it.getClass();
                    typeface = (Typeface) it;
                }
                return typeface;
            }
            case 1: {
                QueryHolder queryHolder = (QueryHolder) target;
                SQLiteDatabase database = (SQLiteDatabase) first;
                SQLiteCursorDriver masterQuery = (SQLiteCursorDriver) second;
                String editTable = (String) third;
                SQLiteQuery query = (SQLiteQuery) fourth;
                StatementProgram program = new CursorProgram(Objects.requireNonNull(query));
                BoundQuery binding = (BoundQuery) queryHolder.statement;
                int length = binding.bindingTypes.length;
                // SQLite parameter indexes start at 1, so index 0 of each binding array is never
                // read. Codes: 1 long, 2 double, 3 string, 4 blob, 5 null; any other code leaves
                // the column unbound.
                for (int col = 1; col < length; col++) {
                    int paramType = binding.bindingTypes[col];
                    if (paramType != 1) {
                        if (paramType != 2) {
                            if (paramType != 3) {
                                if (paramType != 4) {
                                    if (paramType == 5) {
                                        program.bindNull(col);
                                    }
                                } else {
                                    byte[] blob = binding.blobBindings[col];
                                    blob.getClass();
                                    program.bindBlob(col, blob);
                                }
                            } else {
                                String text = binding.stringBindings[col];
                                text.getClass();
                                program.bindString(col, text);
                            }
                        } else {
                            // bindDouble takes the value first and the column second, unlike the
                            // other bind calls.
                            program.bindDouble(binding.doubleBindings[col], col);
                        }
                    } else {
                        program.bindLong(col, binding.longBindings[col]);
                    }
                }
                // The cursor is created only after every stored argument has been bound onto the
                // same query.
                return new SQLiteCursor(masterQuery, editTable, query);
            }
            case 2: {
                InsetsContent content = (InsetsContent) target;
                InsetsValue insets = (InsetsValue) first;
                int insetsType = ((Integer) second).intValue();
                Composer composer = (Composer) third;
                int dirty = ((Integer) fourth).intValue();
                // Bits 1 and 2 (mask 6) hold the caller's knowledge of whether insets changed.
                // When both are clear, the Composer compares insets itself, recording 4 for
                // changed or 2 for unchanged.
                if ((dirty & 6) == 0) {
                    dirty |= composer.changed(insets) ? 4 : 2;
                }
                // Mask 0x83 keeps bits 0, 1 and 7, and skipping is allowed only when the result is
                // exactly 130. Example: dirty 130 permits skipping, while 132 (changed insets)
                // gives 128, so the content renders.
                if (composer.shouldExecute(dirty & 1, (dirty & 0x83) != 130)) {
                    content.render(insets, composer, dirty & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return done;
            }
            default: {
                TextSelectionManager component = (TextSelectionManager) target;
                boolean isMainEvent = ((Boolean) first).booleanValue();
                LayoutCoordinatesRef coordinates = (LayoutCoordinatesRef) second;
                PositionedPoint point = (PositionedPoint) third;
                SelectionAdjustment adjustment = (SelectionAdjustment) fourth;
                long packedSize = coordinates.size();
                // The high 32 bits of the packed size are used as width and the low 32 as height.
                // For example, 0x0000010000000080 gives a 256 by 128 rectangle at the origin.
                BoundsRect bounds = new BoundsRect(0.0f, 0.0f, (int) (packedSize >> 32), (int) (packedSize & 0xffffffffL));
                boolean inside = PointChecks.contains(point.position, bounds);
                long position = point.position;
                // A point outside the bounds is clamped into them before conversion, so a touch
                // just past an edge maps to the nearest inside point.
                long result = component.convertToContainer(coordinates, !inside ? PointClamps.coerceIn(position, bounds) : position);
                // Masking clears the top bit of each 32-bit half before the comparison. The same
                // constant is passed to updateSelection as the second position, and a result equal
                // to it changes nothing.
                if ((0x7fffffff7fffffffL & result) != 9205357640488583168L) {
                    component.setTouchMode(isMainEvent);
                    component.draggingHandle = null;
                    component.updateSelection(result, 9205357640488583168L, false, adjustment);
                    Callbacks.dispatch(component.feedback);
                    component.handleDragging = false;
                    component.updateHandles();
                    component.selectionStarted = true;
                }
                return done;
            }
        }
    }
}
