/*
 * A single class implementing many unrelated interfaces. The type chosen at construction is read
 * only by spacing, arrangeHorizontally and toString, and every other method acts the same for all
 * types. Its methods cover JSON persistence of SessionConfigData through file streams, a WorkSpec
 * table migration, wrapping of registrar components, a composable content wrapper, child placement
 * for rows and columns, and executor lookup. Static fields hold shared instances and defaults, and
 * ensureInstance lazily creates a type-0 singleton.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class SwitchableHelper implements ScaleComputer, DatabaseMigration, ByteSlicer, Converter, StoreSerializer, RegistrarProcessor, HorizontalArranger, VerticalArranger, UnspecifiedSizeSource, DensityScope, ComposableContent, ComponentCreator {

    public static SwitchableHelper instance;
    public static final SwitchableHelper KIND_1;
    public static final SwitchableHelper KIND_2;
    public static final SwitchableHelper KIND_3;
    public static final SwitchableHelper KIND_4;
    public static final SwitchableHelper KIND_5;
    public static final LayoutDir DEFAULT_DIRECTION;
    public static final SimpleDensity UNIT_DENSITY;
    public static final SwitchableHelper KIND_6;
    public static final SwitchableHelper KIND_7;
    public static final SwitchableHelper KIND_8;
    public static final SwitchableHelper KIND_9;
    public static final FlagHolder FLAG_ONE;
    public static final FlagHolder FLAG_ZERO;
    public static final SwitchableHelper KIND_11;
    public static final SwitchableHelper KIND_12;
    public static final SessionConfigData EMPTY_CONFIG;
    public static final CollectionHelper SIZE_17;
    public static final CollectionHelper SIZE_18;
    public static final OrderingPolicy NO_OP_COMPARATOR;
    public static final SwitchableHelper KIND_15;

    /**
     * Set once per instance; it is 26 for the OwnerContext constructor.
     */
    public final int type;

    static {
        KIND_1 = new SwitchableHelper(1);
        KIND_2 = new SwitchableHelper(2);
        KIND_3 = new SwitchableHelper(3);
        KIND_4 = new SwitchableHelper(4);
        KIND_5 = new SwitchableHelper(5);
        DEFAULT_DIRECTION = LayoutDir.Ltr;
        // Both factors are 1; getDensity returns this shared instance.
        UNIT_DENSITY = new SimpleDensity(1.0f, 1.0f);
        KIND_6 = new SwitchableHelper(6);
        KIND_7 = new SwitchableHelper(7);
        KIND_8 = new SwitchableHelper(8);
        KIND_9 = new SwitchableHelper(9);
        FLAG_ONE = new FlagHolder(1);
        FLAG_ZERO = new FlagHolder(0);
        KIND_11 = new SwitchableHelper(11);
        KIND_12 = new SwitchableHelper(12);
        EMPTY_CONFIG = new SessionConfigData(null, null, null, null, null);
        SIZE_17 = new CollectionHelper(17);
        SIZE_18 = new CollectionHelper(18);
        NO_OP_COMPARATOR = new OrderingPolicy();
        KIND_15 = new SwitchableHelper(15);
    }

    public SwitchableHelper(final int type) {
        this.type = type;
    }

    public SwitchableHelper(final OwnerContext owner) {
        this.type = 26;
        new CopyOnWriteArrayList();
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new SwitchableHelper(0);
        }
    }

    @Override
    public final float spacing() {
        final int type = this.type;
        switch (type) {
            default : {
                return 0.0f;
            }
        }
    }

    @Override
    public final byte[] copyRange(final byte[] original, final int from, final int length) {
        // Copies length bytes starting at from; if from plus length runs past the end of original,
        // System.arraycopy throws IndexOutOfBoundsException.
        final byte[] result = new byte[length];
        System.arraycopy(original, from, result, 0, length);
        return result;
    }

    @Override
    public final long computeScale(final long srcSize, final long dstSize) {
        final float scale = ScaleMath.fitScale(srcSize, dstSize);
        // Same scale packed into both the upper and the lower half.
        final long packed = (long) Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xFFFFFFFFL;
        final int flag = ScaleFactorSupport.FLAG;
        return packed;
    }

    @Override
    public final void migrate(final SqlDatabase database) {
        database.getClass();
        // Only rows whose last_enqueue_time is 0 change, to -1; other rows keep their value.
        database.execute("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }

    @Override
    public final long unspecifiedSize() {
        return 9205357640488583168L;
    }

    @Override
    public final void writeTo(final Object o, final OutputHandle handle) {
        try {
            final SessionConfigData source = (SessionConfigData) o;
            // The config is encoded to a JSON string by its serializer and written as bytes in the
            // default charset; handle.stream must be a FileOutputStream.
            final byte[] bytes = JsonCodec.DEFAULT.encode((SerializerSpec) SessionConfigData.Companion.serializer(), source).getBytes(TextEncoding.DEFAULT_CHARSET);
            ((FileOutputStream) handle.stream).write(bytes);
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw only satisfies the compiler while the original
            // throwable propagates unchecked.
            throw rethrow(thrown);
        }
    }

    @Override
    public final List processRegistrar(final ComponentRegistrar componentRegistrar) {
        final ArrayList list = new ArrayList();
        // Output keeps the registrar's order; each named component is rebuilt with the same fields
        // but with a NamedFactoryWrapper around the original, while unnamed ones pass through
        // unchanged.
        for (final RegistryComponent component : (List<RegistryComponent>) componentRegistrar.getComponents()) {
            final String name = component.name;
            if (name != null) {
                final NamedFactoryWrapper factory = new NamedFactoryWrapper(1, name, component);
                final RegistryComponent wrapped = new RegistryComponent(name, component.provided, component.dependencies, component.instantiation, component.kind, factory, component.events);
                list.add(wrapped);
            }
            else {
                list.add(component);
            }
        }
        return list;
    }

    @Override
    public final Density getDensity() {
        return SwitchableHelper.UNIT_DENSITY;
    }

    @Override
    public final LayoutDir getLayoutDirection() {
        return SwitchableHelper.DEFAULT_DIRECTION;
    }

    @Override
    public final Object getDefaultValue() {
        return SwitchableHelper.EMPTY_CONFIG;
    }

    @Override
    public final void content(final ContentSlot contentSlot, final Composer composer, final int changedFlags) {
        composer.beginGroup(-2101003086);
        int n2;
        // The receiver's change bit adds 32 when it changed and 16 otherwise, combined with the
        // caller's flags.
        if (composer.hasChanged(this)) {
            n2 = 32;
        }
        else {
            n2 = 16;
        }
        final int i = n2 | changedFlags;
        // e.g. changedFlags 0 with an unchanged receiver gives i = 16, and 16 & 0x13 is 0x10, not
        // 0x12, so shouldRun gets true as its second argument.
        if (composer.shouldRun(i & 0x1, (i & 0x13) != 0x12)) {
            // Content is invoked with fixed flags 6.
            contentSlot.invoke(composer, 6);
        }
        else {
            composer.skipGroup();
        }
        final ScopeUpdate scope = composer.endGroup();
        // A non-null scope gets a block capturing this helper, the slot and the original
        // changedFlags.
        if (scope != null) {
            scope.block = new LazyListLambda(this, contentSlot, changedFlags, 2);
        }
    }

    @Override
    public final Object readFrom(final FileInputStream fileInputStream) {
        try {
            try {
                final JsonCodec d = JsonCodec.DEFAULT;
                // Reads the whole stream, decodes it with the default charset and parses JSON; any
                // Exception becomes an ErrorResponseMapper with the message shown.
                final byte[] bytes = StreamUtils.readAllBytes(fileInputStream);
                final String s = new String(bytes, TextEncoding.DEFAULT_CHARSET);
                return (SessionConfigData) d.decode((SerializerSpec) SessionConfigData.Companion.serializer(), s);
            } catch (Exception e) {
                throw new ErrorResponseMapper("Cannot parse session configs", e);
            }
        } catch (Throwable thrown) {
            // Every throwable, including that wrapper, propagates unchecked.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object convert(final Object o) {
        // A cast only; a non-StoredEntry argument throws ClassCastException.
        return (StoredEntry) o;
    }

    @Override
    public final void arrangeHorizontally(final Density density, final int totalSize, final int[] sizes, final LayoutDir layoutDirection, final int[] outPositions) {
        final int type = this.type;
        switch (type) {
            case 17 : {
                // Type 17 packs children back to back from 0 and ignores totalSize and direction,
                // e.g. sizes [10, 20, 5] give positions [0, 10, 30].
                final int length = sizes.length;
                int j = 0;
                int offset = 0;
                int index;
                int next;
                for (index = 0; j < length; ++j, ++index) {
                    final int size = sizes[j];
                    outPositions[index] = offset;
                    next = offset + size;
                    offset = next;
                }
                break;
            }
            default : {
                // Other types delegate to placeFromStart, passing true as the last argument for
                // any direction other than Ltr.
                if (layoutDirection == LayoutDir.Ltr) {
                    ArrangementSupport.placeFromStart(totalSize, sizes, outPositions, false);
                    break;
                }
                ArrangementSupport.placeFromStart(totalSize, sizes, outPositions, true);
                break;
            }
        }
    }

    @Override
    public final Object create(final ComponentRegistry provider) {
        // Looks up the Executor qualified by ExecutorQualifier; getClass fails fast with a
        // NullPointerException if the lookup returns null.
        final Object h = provider.get(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        h.getClass();
        return ExecutorDispatchers.wrap((Executor)h);
    }

    @Override
    public final String toString() {
        // Types 17 and 18 print as an empty string; others use Object.toString.
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 17:
            case 18: {
                return "";
            }
        }
    }

    @Override
    public final void arrangeVertically(final int n, final MeasureContext context, final int[] iArr, final int[] array) {
        // Ignores the context and the type, and always places from the start with the flag false.
        ArrangementSupport.placeFromStart(n, iArr, array, false);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is erased, so the cast has no effect at runtime and the throwable is thrown as is.
        throw (T) thrown;
    }
}
