/*
 * Packs several unrelated composable bodies into one class that implements the three-argument
 * ComposableFunction, picking the body by an integer id. The constructors store up to four
 * captured values, and invoke() casts them back to the types its chosen branch expects. Branches 0
 * and 2 lay out text and photo-translation overlays from measured constraints. Branch 1 wires
 * prefetching and scrolling, branches 3 to 7 host settings, button, paywall, camera and login
 * screens, and the default branch builds a cursor-related Modifier. Each branch follows the
 * Composer's remember pattern: read rememberedValue(), rebuild when a key changed or the slot
 * holds ComposerEmpty.EMPTY, then store the result with updateRememberedValue().
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ralbelix.translator.R;
import com.ralbelix.translator.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the captured arguments for one branch. A given instance always runs the same branch,
 * because lambdaId is final.
 */
public final class ComposableBlock implements ComposableFunction {
    /**
     * Chooses the branch that invoke() runs. Values 0 to 7 have their own cases, and any other
     * value falls into the default branch.
     */
    public final int lambdaId;
    /**
     * Captured values, read back as obj1 to obj4 inside invoke(). Their meaning depends entirely
     * on lambdaId, and each branch casts them to its own types, so a mismatched instance fails
     * with ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Builds a branch-0 instance. The title goes into arg2 and the style holder into arg3, which
     * is the order in which case 0 reads them back.
     */
    public ComposableBlock(Density density, String text, TextStyleHolder textHolder, String title) {
        this.lambdaId = 0;
        this.arg0 = density;
        this.arg1 = text;
        this.arg3 = textHolder;
        this.arg2 = title;
    }

    /**
     * General constructor for any branch. The caller must supply arguments in the exact slot order
     * that the chosen case casts them from.
     */
    public ComposableBlock(Object arg0, Object arg1, Object arg2, Object arg3, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Builds a branch-2 instance. The bitmap goes into arg1, the view model into arg2, the density
     * into arg0 and the paint into arg3, matching the casts in case 2.
     */
    public ComposableBlock(Bitmap bitmap, PhotoTranslateViewModel viewModel, Density density, Paint paint) {
        this.lambdaId = 2;
        this.arg1 = bitmap;
        this.arg2 = viewModel;
        this.arg0 = density;
        this.arg3 = paint;
    }

    /**
     * p1 is the branch's scope or modifier and p2 the Composer, and p3 carries change flags where
     * a branch uses them. Most branches return Unit.INSTANCE. The default branch returns a
     * Modifier, and branches 5 and 6 can return null.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit result = null;
        Object obj1 = arg0;
        Object obj2 = arg1;
        Object obj3 = arg2;
        Object obj4 = arg3;

        // Each case re-types the four captured fields and the three parameters for its own use.
        switch (lambdaId) {
            case 0: {
                Density density = (Density) obj1;
                String text = (String) obj2;
                TextStyleHolder style = (TextStyleHolder) obj4;
                String title = (String) obj3;

                MeasureScope measureScope = (MeasureScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                // Calling getClass() on a null scope throws NullPointerException, so a null
                // measureScope fails here instead of at a later read.
                measureScope.getClass();
                long constraints = measureScope.constraints;

                // When neither bit 2 nor bit 4 is set in flags, the scope's change state is folded
                // in: 4 if composer.changed() reports a change, otherwise 2.
                if ((flags & 6) == 0) {
                    flags |= (composer.changed((Object) measureScope) ? 4 : 2);
                }

                // The second argument is false only when (flags & 19) equals 18. That means the 16
                // and 2 bits are set and the 1 bit is clear. For example, flags 18 gives false,
                // while 19 or 20 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    Density scopeDensity = measureScope.density;
                    float maxWidthPx;
                    if (Constraints.hasBoundedWidth(constraints)) {
                        maxWidthPx = scopeDensity.toPx(Constraints.maxWidth(constraints));
                    } else {
                        maxWidthPx = Float.POSITIVE_INFINITY;
                    }

                    // Reserves 48 dp at the bottom. For example, with maxHeight 2000 px and a
                    // density that turns 48 into 120 px, the text may use 1880 px.
                    int maxHeightPx = Constraints.maxHeight(constraints) - density.roundToPx(48.0f);
                    int maxWidthPx2 = Constraints.maxWidth(constraints);
                    // Starting font size, scaled by the user's font scale. At fontScale 1.5 this
                    // is 42.
                    float baseSize = 28.0f * density.getFontScale();

                    // The non-short-circuit | makes every changed call run, so each key's slot is
                    // updated even when an earlier key already differs.
                    boolean changed = 
                            composer.changed((Object) text) | 
                            composer.changedInt(maxHeightPx) | 
                            composer.changedInt(maxWidthPx2) | 
                            composer.changedFloat(baseSize);

                    // The fitted size is recomputed only when text, maxHeightPx, maxWidthPx2 or
                    // baseSize changes. Density, style and title are read only at the moment of
                    // recomputation.
                    Object cached = composer.rememberedValue();
                    if (changed || cached == ComposerEmpty.EMPTY) {
                        TextFitter fitter = new TextFitter(density, style, text, title, maxHeightPx, maxWidthPx2);
                        // TextFitter captures the height and width limits, and fitTextSize
                        // receives baseSize and 200.0f. The returned number is what gets cached.
                        cached = TextSizes.fitTextSize(baseSize, 200.0f, fitter);
                        composer.updateRememberedValue(cached);
                    }

                    // The remembered value is stored as an Object, so it is read back through
                    // Number.
                    float fittedSize = ((Number) cached).floatValue();
                    Modifier modifier = Paddings.padding(
                            WindowInsetsModifiers.withInsets(SizeModifiers.fillSize, WindowInsetsModifiers.insets(composer)),
                            24.0f, 0.0f, 2
                    );

                    // Column measure policy with top arrangement and center-start alignment, used
                    // for the node created below.
                    MeasurePolicy measurePolicy = ColumnStyle.center(Arrangements.top, Alignments.centerStart, composer, 0);
                    long compositeHash = composer.compositeKeyHash;
                    // Folds the 64-bit composite key into an int by XOR of its halves. For
                    // example, 0x0000000100000002 becomes 1 ^ 2 = 3.
                    int groupHash = (int)(compositeHash ^ (compositeHash >>> 32));
                    CompositionLocalMap localMap = composer.currentCompositionLocalScope();
                    Modifier finalModifier = ComposedModifiers.materialize(composer, modifier);

                    ComposeUiNode.Companion.getClass();
                    NodeFactory constructor = ComposeUiNodeSetters.Constructor;

                    // A new node is created only while the composer is inserting. On later passes
                    // the existing node is reused, and the setters below then update it.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }

                    // Applies measure policy, locals, key hash, the update hook and modifier to
                    // the current node, before its child text is emitted.
                    Updater.set(composer, ComposeUiNodeSetters.SetMeasurePolicy, measurePolicy);
                    Updater.set(composer, ComposeUiNodeSetters.SetLocals, localMap);
                    Updater.setInt(composer, groupHash, ComposeUiNodeSetters.SetKeyHash);
                    Updater.update(composer, ComposeUiNodeSetters.Update);
                    Updater.set(composer, ComposeUiNodeSetters.SetModifier, finalModifier);

                    // Builds the text style from the fitted size, and colours the text with the
                    // theme's onSurface colour. Its width is limited by maxWidthPx, which is
                    // infinite when the width is unbounded.
                    TextStyle textStyle = TextStyles.withFontSize(fittedSize, density);
                    long textColor = ((ColorScheme) composer.consume(LocalColorScheme.INSTANCE)).onSurface;
                    TextKt.text(text,
                            SizeModifiers.widthIn(SizeModifiers.fillWidth, maxWidthPx, 0.0f, 2),
                            textColor, 0L, null, 0L, null, new TextStyleBuilder(5),
                            0L, 0, false, 0, 0, textStyle, composer, 0, 0, 130040);

                    // Closes the node opened by startNode(), so the Text call above becomes its
                    // only child.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            // Sets up a scrollable with optional prefetching. Nothing reads p3 in this branch.
            case 1: {
                PrefetchState prefetchState = (PrefetchState) obj1;
                Modifier userModifier = (Modifier) obj2;
                ItemProvider itemProvider = (ItemProvider) obj3;
                StateValue stateValue = (StateValue) obj4;

                ScrollState scrollState = (ScrollState) p1;
                Composer composer = (Composer) p2;

                // Remembered with no key, so the first scrollState and stateValue seen by this
                // slot stay in the holder for as long as the slot is kept.
                Object cached = composer.rememberedValue();
                if (cached == ComposerEmpty.EMPTY) {
                    cached = new ScrollStateHolder(scrollState, new StateLambda(stateValue, 5));
                    composer.updateRememberedValue(cached);
                }

                ScrollStateHolder scrollHolder = (ScrollStateHolder) cached;
                // Second slot: a StateRef that wraps an observer of the holder, also created once.
                cached = composer.rememberedValue();

                if (cached == ComposerEmpty.EMPTY) {
                    cached = new StateRef(new ObserverRef(scrollHolder));
                    composer.updateRememberedValue(cached);
                }

                StateRef stateRef = (StateRef) cached;

                // With a prefetch state, groups 1743490539 and 887527095 are opened. Without one,
                // group 1737291469 is opened instead. The endGroup after this if/else closes the
                // outer group on either path.
                if (prefetchState != null) {
                    composer.startReplaceableGroup(1743490539);
                    composer.startReplaceableGroup(887527095);

                    PrefetchScheduler scheduler = PrefetchDefaults.scheduler;
                    // When a shared default scheduler exists, an empty group keeps the group
                    // structure the same as in the other branch.
                    if (scheduler != null) {
                        composer.startReplaceableGroup(1345554384);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(1345603457);

                        View view = (View) composer.consume(AndroidCompositionLocals.LocalView);

                        boolean changed = composer.changed((Object) view);
                        cached = composer.rememberedValue();

                        if (changed || cached == ComposerEmpty.EMPTY) {
                            // Reuses a scheduler already stored in the View's tag, so every
                            // composition on the same View shares one ViewScheduler. The lookup
                            // reruns only when the View instance changes.
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            cached = (tag instanceof PrefetchScheduler) ? (PrefetchScheduler) tag : null;

                            // No scheduler was tagged yet, so one is created and stored on the
                            // View for later lookups.
                            if (cached == null) {
                                cached = new ViewScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, cached);
                            }

                            composer.updateRememberedValue(cached);
                        }

                        scheduler = (PrefetchScheduler) cached;
                        composer.endGroup(false);
                    }

                    // Closes group 887527095. Group 1743490539 stays open until after the if/else.
                    composer.endGroup(false);

                    // The effect is keyed on all four objects, so a new prefetch state, holder,
                    // StateRef or scheduler disposes the previous effect and starts a new one.
                    Object[] keys = new Object[] { prefetchState, scrollHolder, stateRef, scheduler };
                    boolean changed = composer.changed((Object) prefetchState) |
                            composer.changedInstance(scrollHolder) |
                            composer.changedInstance(stateRef) |
                            composer.changedInstance(scheduler);

                    Object effect = composer.rememberedValue();
                    if (changed || effect == ComposerEmpty.EMPTY) {
                        effect = new EffectHandler(prefetchState, scrollHolder, stateRef, scheduler, 5);
                        composer.updateRememberedValue(effect);
                    }

                    EffectsKt.disposableEffect(keys, (Lambda1) effect, composer);
                } else {
                    composer.startReplaceableGroup(1737291469);
                }

                // Closes whichever outer group the if/else opened, either 1743490539 or
                // 1737291469.
                composer.endGroup(false);

                int prefetchFlag = PrefetchFlags.value;

                // Chains the prefetch modifier after the caller's modifier, and keeps the caller's
                // modifier when then() gives null.
                if (prefetchState != null) {
                    Modifier combined = userModifier.then(new ModifierHolder(prefetchState));

                    if (combined != null) {
                        userModifier = combined;
                    }
                }

                // The scroll callback is rebuilt when either the holder or the item provider
                // changes.
                boolean changed = composer.changed((Object) scrollHolder) | composer.changed((Object) itemProvider);
                cached = composer.rememberedValue();

                if (changed || cached == ComposerEmpty.EMPTY) {
                    cached = new ScrollLambda2(18, scrollHolder, itemProvider);
                    composer.updateRememberedValue(cached);
                }

                // The final 8 is a flags value passed through unchanged to scrollable().
                ScrollerKt.scrollable(stateRef, userModifier, (Lambda2) cached, composer, 8);
                return Unit.INSTANCE;
            }

            // Draws the photo fitted into the available space. Once translation is complete, it
            // overlays one control per recognized text block, each positioned in bitmap
            // coordinates.
            case 2: {
                Bitmap bitmap = (Bitmap) obj2;
                PhotoTranslateViewModel viewModel = (PhotoTranslateViewModel) obj3;
                Density density = (Density) obj1;
                Paint paint = (Paint) obj4;

                MeasureScope measureScope = (MeasureScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                // Fails fast with NullPointerException on a null scope, as in case 0.
                measureScope.getClass();
                long constraints = measureScope.constraints;

                if ((flags & 6) == 0) {
                    flags |= (composer.changed((Object) measureScope) ? 4 : 2);
                }

                // Same skip rule as case 0. When the group is skipped, nothing below runs and the
                // previous output is kept.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    boolean changed = composer.changed((Object) bitmap);
                    Object cached = composer.rememberedValue();

                    // A new holder is created only when the Bitmap instance changes, and the
                    // painter state below is keyed on that holder.
                    if (changed || cached == ComposerEmpty.EMPTY) {
                        cached = new BitmapHolder(bitmap);
                        composer.updateRememberedValue(cached);
                    }

                    BitmapHolder bitmapHolder = (BitmapHolder) cached;
                    FillModifier fillModifier = SizeModifiers.fillSize;
                    Alignment alignment = Alignments.center;

                    changed = composer.changed((Object) bitmapHolder);
                    cached = composer.rememberedValue();

                    if (changed || cached == ComposerEmpty.EMPTY) {
                        // Packs the width into the high 32 bits and the height into the low 32
                        // bits. For example, 800×600 gives (800L << 32) | 600, and the mask keeps
                        // the height from sign-extending.
                        long packedDimensions = ((long) bitmapHolder.bitmap.getWidth() << 32)
                                | (bitmapHolder.bitmap.getHeight() & 0xFFFFFFFFL);

                        cached = new PainterState(bitmapHolder, packedDimensions);
                        ((PainterState) cached).mode = 1;
                        composer.updateRememberedValue(cached);
                    }

                    // Paints the bitmap with ContentScales.fit at full alpha, centered and filling
                    // the available size.
                    PainterState painterState = (PainterState) cached;
                    ImagePainter.paint(
                            painterState,
                            null,
                            fillModifier,
                            alignment,
                            ContentScales.fit,
                            1.0f,
                            composer,
                            25016,
                            0
                    );

                    // The overlay, boxes and controls appear only after the view model reports
                    // completion. Otherwise an empty group keeps the structure balanced.
                    boolean isComplete = (Boolean) viewModel.isCompleted.getValue();

                    if (isComplete) {
                        composer.startReplaceableGroup(-807049714);

                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();

                        // displayWidth is read from maxWidth and displayHeight from maxHeight.
                        // Every offset below follows that order.
                        float displayWidth = (float) Constraints.maxWidth(constraints);
                        float displayHeight = (float) Constraints.maxHeight(constraints);

                        // Uniform fit scale. For example, a display of 1080×1920 and a bitmap of
                        // 2000×1000 give ratios of 0.54 and 1.92, so the scale is 0.54.
                        float widthRatio = displayWidth / bitmapWidth;
                        float heightRatio = displayHeight / bitmapHeight;

                        // Taking the smaller ratio makes the whole bitmap fit, leaving letterbox
                        // space on one axis only.
                        float scale = Math.min(widthRatio, heightRatio);

                        float scaledWidth = bitmapWidth * scale;
                        // Centers the scaled image. Continuing the example, scaledWidth is 1080
                        // and offsetX is 0, while scaledHeight is 540 and offsetY is (1920 − 540)
                        // / 2 = 690.
                        float offsetX = (displayWidth - scaledWidth) / 2.0f;
                        float scaledHeight = bitmapHeight * scale;
                        float offsetY = (displayHeight - scaledHeight) / 2.0f;

                        float layoutRight = offsetX + scaledWidth;
                        float layoutBottom = offsetY + scaledHeight;
                        // Holds the scale and the image's on-screen rectangle (690 to 1230
                        // vertically in the example). It is later used to map bitmap-space rects
                        // onto the screen.
                        PhotoLayout photoLayout = new PhotoLayout(scale, offsetX, offsetY, layoutRight, layoutBottom);

                        changed = composer.changed((Object) photoLayout);
                        cached = composer.rememberedValue();

                        if (changed || cached == ComposerEmpty.EMPTY) {
                            cached = new ComposableBlockLayout(10, photoLayout);
                            composer.updateRememberedValue(cached);
                        }

                        // The onSize callback is rebuilt only when the layout values change.
                        Modifier sizeModifier = SizeKt.onSize((Lambda1) cached);

                        // The dimmed box is exactly the scaled image's size, converted back to dp.
                        // In the example this is 1080 by 540 px.
                        float containerWidth = density.toDp(layoutRight - offsetX);
                        float containerHeight = density.toDp(layoutBottom - offsetY);
                        long containerSize = Dp.pack(containerWidth, containerHeight);

                        Modifier containerModifier = Backgrounds.background(
                                SizeModifiers.size(sizeModifier, DpSize.width(containerSize), DpSize.height(containerSize)),
                                ColorUtils.withAlpha(0.4f, ColorUtils.BLACK),
                                Clip.rect
                        );

                        BoxKt.box(containerModifier, composer, 0);

                        // Reads the current snapshot of source blocks. The list is the key for
                        // rebuilding the text rectangles below.
                        MutableValueHolder sourceBlocksHolder = viewModel.sourceBlocks;
                        sourceBlocksHolder.getClass();
                        PersistentList blocks = SnapshotLists.readable(sourceBlocksHolder).items;

                        changed = composer.changed((Object) blocks);
                        cached = composer.rememberedValue();

                        // Builds one entry per block, in the same order. A block without a
                        // bounding box gets a null entry, so indexes still line up with the
                        // blocks.
                        if (changed || cached == ComposerEmpty.EMPTY) {
                            ArrayList rectList = new ArrayList<>(Lists.collectionSizeOrDefault(blocks, 10));
                            cached = rectList;

                            Iterator blockIterator = blocks.listIterator(0);
                            while (blockIterator.hasNext()) {
                                TranslationBlock block = (TranslationBlock) blockIterator.next();
                                BoundingBox bbox = block.box;

                                RectWrapper wrapper;
                                if (bbox != null) {
                                    // bbox.ratio serves both as the target glyph height and as the
                                    // distance the rectangle extends above bbox.top.
                                    float originalSize = bbox.ratio;

                                    String originalText = block.text;
                                    int bitmapWidthForText = bitmap.getWidth();

                                    // Measure at a reference size of 100 to derive the font size for the box height.
                                    paint.setTextSize(100.0f);

                                    // Trims the text and collapses runs of spaces, so that extra
                                    // whitespace does not change the measured glyph bounds.
                                    String collapsedString = StringUtils.collapse(StringUtils.trim(originalText).toString(), ' ');

                                    Rect textBounds = new Rect();
                                    paint.getTextBounds(collapsedString, 0, collapsedString.length(), textBounds);

                                    // Measured glyph height as a fraction of the 100-unit
                                    // reference size. For example, bounds 70 px tall give 0.7.
                                    float boundsRatio = textBounds.height() / 100.0f;
                                    // The fraction is clamped to 0.45–1.0, and 0.8 is used when
                                    // the bounds are empty. With ratio 30 and a fraction of 0.7,
                                    // textSize is about 42.86.
                                    float textSize = originalSize / (boundsRatio > 0.0f
                                            ? MathUtils.clamp(boundsRatio, 0.45f, 1.0f)
                                            : 0.8f);

                                    // Scales the untrimmed text's width at size 100 down to
                                    // textSize. A width of 500 at size 100 becomes about 214.3 at
                                    // 42.86. The shared Paint keeps text size 100 afterwards.
                                    float adjustedWidth = paint.measureText(originalText) * textSize / 100.0f;

                                    float boxLeft = bbox.left;
                                    float boxTop = bbox.top;
                                    float textRight = adjustedWidth + boxLeft;
                                    float widthLimit = bitmapWidthForText;

                                    // Top is bbox.top − ratio and bottom is bbox.top. The right
                                    // edge is capped at the bitmap width, so a rect never extends
                                    // past the image.
                                    TextRect textRect = new TextRect(
                                            boxLeft,
                                            boxTop - originalSize,
                                            textRight > widthLimit ? widthLimit : textRight,
                                            boxTop
                                    );

                                    wrapper = new RectWrapper(textRect, textSize);
                                } else {
                                    // A null wrapper marks a block with no box. The loop below
                                    // skips the control for it, while its index still counts.
                                    wrapper = null;
                                }

                                rectList.add(wrapper);
                            }

                            composer.updateRememberedValue(cached);
                        }

                        // The rect list is the key for the resize pass, so resizing reruns only
                        // when the text rectangles were rebuilt.
                        List rectWrappers = (List) cached;
                        changed = composer.changed((Object) rectWrappers);
                        Object cachedRects = composer.rememberedValue();

                        if (changed || cachedRects == ComposerEmpty.EMPTY) {
                            // Pulls out the bare rects in block order, keeping a null for every
                            // block that had no wrapper.
                            ArrayList extractedRects = new ArrayList<>(Lists.collectionSizeOrDefault(rectWrappers, 10));

                            for (RectWrapper wrapper : (List<RectWrapper>) rectWrappers) {
                                extractedRects.add(wrapper != null ? wrapper.rect : null);
                            }

                            // Bitmap edges act as the fallback limits when no neighbour stops a
                            // rectangle.
                            float bitmapWidthStatic = bitmap.getWidth();
                            float bitmapHeightStatic = bitmap.getHeight();

                            // Extend each box right up to the nearest overlapping box and down to the nearest box below it.
                            ArrayList resizedRects = new ArrayList<>(Lists.collectionSizeOrDefault(extractedRects, 10));
                            // For example, take current (10,50,200,80). If A at (150,60,300,90)
                            // overlaps it, the right edge becomes 150. Then B at (20,120,100,150)
                            // lies below, does not overlap, and spans 20–100 horizontally, so the
                            // bottom becomes 120, giving (10,50,150,120).
                            int rectIndex = 0;

                            for (Object nextItem : extractedRects) {
                                int nextIndex = rectIndex + 1;
                                // The index only becomes negative after the counter wraps past
                                // Integer.MAX_VALUE. In that case the call throws instead of
                                // letting the index go wrong.
                                if (rectIndex < 0) {
                                    Lists.throwIndexOverflow();
                                    throw null;
                                }

                                TextRect currentRect = (TextRect) nextItem;
                                TextRect resizedRect;

                                if (currentRect != null) {
                                    float currentTop = currentRect.top;
                                    float currentLeft = currentRect.left;

                                    // Collects every non-null rect except the current one,
                                    // compared by index, so duplicate rects at other positions
                                    // still count as neighbours.
                                    ArrayList otherRects = new ArrayList<>();
                                    int key = 0;

                                    for (Object obj : extractedRects) {
                                        int innerKey = key + 1;
                                        if (key < 0) {
                                            Lists.throwIndexOverflow();
                                            throw null;
                                        }

                                        TextRect otherRect = (TextRect) obj;
                                        // Excludes the current position and blocks without a box.
                                        if (key != rectIndex && otherRect != null) {
                                            otherRects.add(obj);
                                        }

                                        key = innerKey;
                                    }

                                    ArrayList otherRectsCopy = ListUtils.toMutableList(otherRects);
                                    ArrayList overlappingOnRight = new ArrayList<>();

                                    // Only rects that start further right and overlap the current
                                    // one limit its right edge.
                                    for (Object obj : otherRectsCopy) {
                                        TextRect other = (TextRect) obj;

                                        if (other.left > currentLeft && RectUtils.overlaps(other, currentRect)) {
                                            overlappingOnRight.add(obj);
                                        }
                                    }

                                    Iterator rightIter = overlappingOnRight.iterator();
                                    Float minLeft;
                                    if (!rightIter.hasNext()) {
                                        minLeft = null;
                                    } else {
                                        float minVal = ((TextRect) rightIter.next()).left;

                                        while (rightIter.hasNext()) {
                                            minVal = Math.min(minVal, ((TextRect) rightIter.next()).left);
                                        }

                                        minLeft = minVal;
                                    }

                                    // The right edge is the leftmost such neighbour's left, or the
                                    // bitmap width when there is none. This can be smaller than
                                    // the text's own right edge.
                                    float maxRight;
                                    if (minLeft != null) {
                                        maxRight = minLeft;
                                    } else {
                                        maxRight = bitmapWidthStatic;
                                    }

                                    ArrayList rectsBelow = new ArrayList<>();
                                    // A rect below counts only if it starts lower, does not
                                    // overlap, and horizontally intersects the span from
                                    // currentLeft to the new right edge.
                                    for (Object obj : otherRectsCopy) {
                                        TextRect other = (TextRect) obj;

                                        if (other.top > currentTop && !RectUtils.overlaps(other, currentRect)
                                                && other.left < maxRight && other.right > currentLeft) {
                                            rectsBelow.add(obj);
                                        }
                                    }

                                    Iterator bottomIter = rectsBelow.iterator();
                                    Float minTop;
                                    if (!bottomIter.hasNext()) {
                                        minTop = null;
                                    } else {
                                        float minVal = ((TextRect) bottomIter.next()).top;

                                        while (bottomIter.hasNext()) {
                                            minVal = Math.min(minVal, ((TextRect) bottomIter.next()).top);
                                        }

                                        minTop = minVal;
                                    }

                                    // The bottom becomes the highest qualifying top, or the bitmap
                                    // height when nothing lies below.
                                    float minTopValue = minTop != null ? minTop.floatValue() : bitmapHeightStatic;

                                    // Keeps the original left and top, so the rect can only grow
                                    // or shrink toward its right and bottom.
                                    resizedRect = new TextRect(currentLeft, currentTop, maxRight, minTopValue);
                                } else {
                                    resizedRect = null;
                                }

                                resizedRects.add(resizedRect);
                                rectIndex = nextIndex;
                            }

                            composer.updateRememberedValue(resizedRects);
                            cachedRects = resizedRects;
                        }

                        // Relies on rectWrappers and resizedRectsList each having one entry per
                        // block in block order, since each list is rebuilt from its source.
                        List resizedRectsList = (List) cachedRects;
                        Iterator iterator = blocks.listIterator(0);
                        int index = 0;

                        while (iterator.hasNext()) {
                            Object blockAny = iterator.next();
                            int currentIndex = index + 1;

                            if (index < 0) {
                                Lists.throwIndexOverflow();
                                throw null;
                            }

                            TranslationBlock block = (TranslationBlock) blockAny;
                            // Indexed lookups by block position. A mismatch in list sizes would
                            // throw IndexOutOfBoundsException.
                            RectWrapper wrapper = (RectWrapper) rectWrappers.get(index);
                            TextRect resizedRect = (TextRect) resizedRectsList.get(index);

                            // Blocks with no box get an empty group and no control. Each block
                            // always opens and closes exactly one group.
                            if (wrapper != null && resizedRect != null) {
                                composer.startReplaceableGroup(-941501725);

                                // Selection is checked by equality with the view model's selected
                                // block, so it is recomputed on every pass.
                                boolean isSelected = ComparisonKt.areEqual(block, (TranslationBlock) viewModel.selectedBlock.getValue());

                                changed = composer.changedInstance(viewModel) | composer.changed((Object) block);
                                cached = composer.rememberedValue();

                                if (changed || cached == ComposerEmpty.EMPTY) {
                                    // Variants 0 and 1 of SelectBlockAction become the select and
                                    // dismiss callbacks, and each is rebuilt when the view model
                                    // or block changes.
                                    cached = new SelectBlockAction(viewModel, block, 0);
                                    composer.updateRememberedValue(cached);
                                }

                                Lambda0 selectAction = (Lambda0) cached;

                                changed = 
                                        composer.changedInstance(viewModel) |
                                        composer.changed((Object) block);

                                cached = composer.rememberedValue();
                                if (changed || cached == ComposerEmpty.EMPTY) {
                                    cached = new SelectBlockAction(viewModel, block, 1);
                                    composer.updateRememberedValue(cached);
                                }

                                Lambda0 dismissAction = (Lambda0) cached;

                                changed = composer.changedInstance(viewModel);
                                cached = composer.rememberedValue();

                                if (changed || cached == ComposerEmpty.EMPTY) {
                                    // This callback depends only on the view model, so changing
                                    // blocks reuse it.
                                    cached = new ViewModelAction(viewModel, 12);
                                    composer.updateRememberedValue(cached);
                                }

                                Lambda0 retryAction = (Lambda0) cached;

                                PhotoScreenKt.showCaptureControls(
                                        block,
                                        wrapper,
                                        resizedRect,
                                        photoLayout,
                                        isSelected,
                                        selectAction,
                                        dismissAction,
                                        retryAction,
                                        composer,
                                        0
                                );

                                composer.endGroup(false);
                            } else {
                                composer.startReplaceableGroup(-940986629);
                                composer.endGroup(false);
                            }

                            index = currentIndex;
                        }

                        // Closes group -807049714, which was opened when translation was complete.
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(-805176725);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            // Hosts the settings content inside a Surface coloured with the theme's surface
            // colour.
            case 3: {
                LoginState loginState = (LoginState) obj1;
                ScreenState loading = (ScreenState) obj2;
                ScreenState companyForm = (ScreenState) obj3;
                ScreenState list = (ScreenState) obj4;

                BoxScope boxScope = (BoxScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                // Fails fast with NullPointerException on a null BoxScope.
                boxScope.getClass();

                if ((flags & 6) == 0) {
                    flags |= (composer.changed((Object) boxScope) ? 4 : 2);
                }

                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    long surfaceColor = ((ColorScheme) composer.consume(LocalColorScheme.INSTANCE)).surface;

                    // Passes boxScope.height() and boxScope.width() as the second and fourth
                    // values to paddingEach, while the other two are 0.
                    Modifier sized = Paddings.paddingEach(
                            SizeModifiers.fillSize,
                            0.0f,
                            boxScope.height(),
                            0.0f,
                            boxScope.width(),
                            5
                    );

                    // The inner content is wrapped with key -694452493 and captures the login
                    // state and three screen states.
                    SurfaceKt.Surface(
                            sized,
                            null,
                            surfaceColor,
                            0L,
                            0.0f,
                            0.0f,
                            ComposableLambdaKt.composableLambda(
                                    -694452493,
                                    new SettingsContentLambda(loginState, loading, companyForm, list, 0),
                                    composer
                            ),
                            composer,
                            12582912,
                            122
                    );
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            // Shows a labelled button in a row. The label comes from labelProvider, which is
            // evaluated during composition.
            case 4: {
                Lambda2 labelProvider = (Lambda2) obj1;
                Button2State buttonState = (Button2State) obj2;
                ComposableFunction onClickAction = (ComposableFunction) obj3;
                Lambda0 action = (Lambda0) obj4;

                RowScope rowScope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                if ((flags & 6) == 0) {
                    flags |= (composer.changed((Object) rowScope) ? 4 : 2);
                }

                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // The provider is invoked with the composer and 0, and its result must be a
                    // String, or the cast throws.
                    Object labelObject = labelProvider.invoke(composer, 0);
                    String label = (String) labelObject;

                    // A blank label, such as "" or "  ", is rejected with "Label must not be
                    // blank" before anything is shown.
                    if (StringUtils.isBlank(label)) {
                        Checks.invalidArgument("Label must not be blank");
                    }

                    // Throws NullPointerException when buttonState is null. Nothing else here
                    // reads it.
                    buttonState.getClass();

                    Boolean isEnabled = Boolean.TRUE;
                    // Moves flag bits 1–3 up to bits 10–12. For example, flags 4 becomes 2048, and
                    // the 7168 mask drops everything else.
                    Integer modifierFlags = flags << 9 & 7168;

                    LabelButtons.INSTANCE.show(label, isEnabled, rowScope, onClickAction, action, composer, modifierFlags);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            // Resolves a PaywallViewModel from the current ViewModelStoreOwner and shows the
            // paywall.
            case 5: {
                ContentScope contentScope = (ContentScope) obj1;
                MainActivity activity = (MainActivity) obj2;
                Lambda1 callback = (Lambda1) obj3;
                MutableValueHolder valueHolder = (MutableValueHolder) obj4;

                ContentScope self = (ContentScope) p1;
                Composer composer = (Composer) p2;

                int flags = (Integer) p3;
                int stableFlags = MainActivity.stableFlags;

                self.getClass();

                // Unlike cases 0 and 2, only bits 0 and 4 are checked, and the flags are not
                // merged with scope change state first. Flags of 16 give false.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.current(composer);

                    // A view model cannot be obtained without an owner, so after the error is
                    // logged, invoke returns null rather than Unit.INSTANCE.
                    if (owner == null) {
                        ErrorLog.error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return result;
                    }

                    CreationExtras extras = ViewModelFactory.extras(owner, composer);

                    ExtrasHolder defaultExtras;
                    // Owners that supply default creation extras pass them on. All other owners
                    // get ExtrasDefaults.EMPTY.
                    if (owner instanceof HasDefaultExtras) {
                        defaultExtras = ((HasDefaultExtras) owner).getDefaultExtras();
                    } else {
                        defaultExtras = ExtrasDefaults.EMPTY;
                    }

                    PaywallViewModel viewModel = (PaywallViewModel) ViewModelKt.viewModel(
                            KClasses.get(PaywallViewModel.class),
                            owner,
                            extras,
                            defaultExtras,
                            composer
                    );

                    // The navigate callback is rebuilt when the content scope, activity or
                    // callback changes. valueHolder is captured but is not a key.
                    boolean changed = 
                            composer.changed((Object) contentScope) |
                            composer.changedInstance(activity) |
                            composer.changed((Object) callback);

                    Object cached = composer.rememberedValue();
                    if (changed || cached == ComposerEmpty.EMPTY) {
                        cached = new NavigateAction(contentScope, valueHolder, activity, callback, 5);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda0 onNavigateAction = (Lambda0) cached;

                    PaywallKt.Paywall(viewModel, onNavigateAction, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }

                result = Unit.INSTANCE;
                return result;
            }

            // Resolves a CameraScanner view model the same way as case 5 and shows the camera
            // screen.
            case 6: {
                ContentScope contentScope = (ContentScope) obj1;
                Lambda0 action = (Lambda0) obj2;
                StateValue stateValue = (StateValue) obj3;
                MutableValueHolder valueHolder = (MutableValueHolder) obj4;

                ContentScope self = (ContentScope) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;
                int stableFlags = MainActivity.stableFlags;

                self.getClass();

                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.current(composer);

                    if (owner == null) {
                        ErrorLog.error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return result;
                    }

                    CreationExtras extras = ViewModelFactory.extras(owner, composer);

                    ExtrasHolder defaultExtras;
                    if (owner instanceof HasDefaultExtras) {
                        defaultExtras = ((HasDefaultExtras) owner).getDefaultExtras();
                    } else {
                        defaultExtras = ExtrasDefaults.EMPTY;
                    }

                    CameraScanner viewModel = (CameraScanner) ViewModelKt.viewModel(
                            KClasses.get(CameraScanner.class),
                            owner,
                            extras,
                            defaultExtras,
                            composer
                    );

                    // contentScope must be a HolderSpec, or this cast throws ClassCastException.
                    // Its spec configures the camera.
                    CameraSpec cameraSpec = ((HolderSpec) contentScope).spec;

                    boolean changed = composer.changed((Object) action);
                    Object cached = composer.rememberedValue();

                    if (changed || cached == ComposerEmpty.EMPTY) {
                        cached = new ScannerCallback(action, stateValue, 1);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda1 onCapture = (Lambda1) cached;

                    // The close callback is remembered with no key, so the first valueHolder
                    // captured stays in use.
                    cached = composer.rememberedValue();
                    if (cached == ComposerEmpty.EMPTY) {
                        cached = new ScannerClose(valueHolder, 2);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda0 onClose = (Lambda0) cached;

                    ScannerKt.CameraScreen(
                            viewModel,
                            onCapture,
                            cameraSpec,
                            action,
                            onClose,
                            composer,
                            24576
                    );
                } else {
                    composer.skipToGroupEnd();
                }

                result = Unit.INSTANCE;
                return result;
            }

            // Shows the login screen inside a box, reading the latest login event from stateValue
            // on each pass.
            case 7: {
                ModelState modelState = (ModelState) obj1;
                Lambda0 returnAction = (Lambda0) obj2;
                StateValue stateValue = (StateValue) obj3;
                MutableValueHolder valueHolder = (MutableValueHolder) obj4;

                BoxScope boxScope = (BoxScope) p1;
                Composer composer = (Composer) p2;

                int flags = (Integer) p3;
                int stableFlags = MainActivity.stableFlags;

                boxScope.getClass();

                if ((flags & 6) == 0) {
                    flags |= (composer.changed((Object) boxScope) ? 4 : 2);
                }

                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // Reading the state value during composition ties this content to later
                    // changes of the event.
                    LoginEvent loginEvent = (LoginEvent) stateValue.getValue();
                    Object cached = composer.rememberedValue();

                    // Both callbacks are created once per slot with no keys, capturing stateValue
                    // and valueHolder.
                    if (cached == ComposerEmpty.EMPTY) {
                        cached = new StateLambda(stateValue, 7);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda0 loginAction = (Lambda0) cached;

                    cached = composer.rememberedValue();
                    if (cached == ComposerEmpty.EMPTY) {
                        cached = new LoginNavigate(valueHolder, 0);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda1 navigateAction = (Lambda1) cached;

                    // Moves flag bits 1–3 up to bits 4–6. For example, flags 4 becomes 32, which
                    // is then ORed with the fixed 221184.
                    int combinedFlag = flags << 3 & 112;
                    int completeFlag = combinedFlag | 221184;

                    LoginKt.LoginScreen(
                            modelState,
                            boxScope,
                            returnAction,
                            loginEvent,
                            loginAction,
                            navigateAction,
                            composer,
                            completeFlag
                    );
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            // Runs for any lambdaId other than 0–7. It ignores p3 and returns a Modifier instead
            // of Unit.
            default: {
                ColorHolder cursorColor = (ColorHolder) obj1;
                WindowState windowState = (WindowState) obj2;
                TimerState timerState = (TimerState) obj3;
                long limit = timerState.limit;
                BoxMeasure boxMeasure = (BoxMeasure) obj4;

                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;

                // Opens the group that the final endGroup closes. Both branches below open and
                // close their own inner group.
                composer.startReplaceableGroup(-84507373);

                boolean isDarkTheme = (Boolean) composer.consume(UiLocals.darkTheme);
                boolean changed = composer.changedBoolean(isDarkTheme);
                Object cached = composer.rememberedValue();

                if (changed || cached == ComposerEmpty.EMPTY) {
                    cached = new DarkState(isDarkTheme);
                    composer.updateRememberedValue(cached);
                }

                DarkState darkState = (DarkState) cached;
                // Compares the colour value with 16L. Only other values let the measuring modifier
                // be applied.
                boolean colorSpecified = cursorColor.value != 16L;

                Modifier resultModifier;

                // The measuring modifier is applied only when the theme flag and window are
                // enabled, the timer limit is running, and a colour is set. Otherwise
                // EmptyModifier is returned.
                if (((Theme) (ThemeDefaults) composer.consume(UiLocals.themeFlag)).isEnabled()
                        && windowState.isEnabled() && Timer.isRunning(limit) && colorSpecified) {
                    composer.startReplaceableGroup(-707487962);

                    PopupState popupState = timerState.popup;
                    Timer timer = new Timer(limit);

                    changed = composer.changedInstance(darkState);
                    cached = composer.rememberedValue();

                    if (changed || cached == ComposerEmpty.EMPTY) {
                        cached = new SuspendTask(darkState, null, 7);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda2 effect = (Lambda2) cached;
                    // The effect restarts whenever the popup state or the new Timer built from
                    // limit differs from the previous pass.
                    EffectsKt.launchedEffect(popupState, timer, effect, composer);

                    // The measure callback captures all five objects and is rebuilt if any one of
                    // them changes.
                    boolean finalChanged = composer.changedInstance(darkState)
                            | composer.changedInstance(boxMeasure)
                            | composer.changed((Object) timerState)
                            | composer.changedInstance(windowState)
                            | composer.changed((Object) cursorColor);

                    cached = composer.rememberedValue();
                    if (finalChanged || cached == ComposerEmpty.EMPTY) {
                        cached = new MeasureAction(darkState, boxMeasure, timerState, windowState, cursorColor, 5);
                        composer.updateRememberedValue(cached);
                    }

                    Lambda1 measure = (Lambda1) cached;
                    // Chains the measuring callback onto the incoming modifier.
                    resultModifier = ModifierKt.measureWith(modifier, measure);

                    composer.endGroup(false);
                } else {
                    // An empty group keeps the group count the same as in the enabled branch.
                    composer.startReplaceableGroup(-705473241);
                    composer.endGroup(false);
                    resultModifier = EmptyModifier.INSTANCE;
                }

                // Closes group -84507373, so the returned modifier comes back with the composer's
                // groups balanced.
                composer.endGroup(false);
                return resultModifier;
            }
        }
    }
}
