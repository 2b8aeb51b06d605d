/*
 * Stores a kind code and two captured values, and on each invoke casts its three inputs to match
 * that kind and runs one of eleven bodies. Most bodies emit UI through the Composer passed as
 * input2: an auto-detect box, a photo-translation result column with two buttons, hosted content,
 * main and navigation screens, and a speech language row. Kind 2 forwards to an
 * undelivered-element handler instead. Kind 9 sets a font span on a Spannable. Kind 8 and the
 * default build and return a modifier. UI bodies cache values through paired rememberedValue and
 * updateRememberedValue calls, so their order within each body must stay fixed between passes.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.ralbelix.translator.R;
import com.ralbelix.translator.presentation.main.MainActivity;

import java.util.List;

/**
 * Shared implementation of several composable lambdas; {@link #kind} selects which body runs.
 */
public final class ComposeContentLambda implements ComposableFunction {
    /**
     * Values 0 through 9 each select a case in invoke. Any other value runs the pointer-input
     * default body.
     */
    public final int kind;
    /**
     * The type depends on kind: a Shape for 0, a list of TranslationBlock for 1, a Spannable for
     * 9, and a callback or host for most others.
     */
    public final Object firstArg;
    /**
     * This is usually the view model or state that the chosen body reads, or that its remembered
     * callbacks are built around.
     */
    public final Object secondArg;

    public ComposeContentLambda(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Inputs depend on kind. For UI kinds, input1 is the receiver scope, input2 the Composer and
     * input3 an Integer of change flags. For kind 9, they are a span style and the start and end
     * offsets. Kinds 5 and 7 can return null instead of Unit. Kinds 8 and the default return a
     * modifier or element.
     */
    @Override
    public final Object invoke(Object input1, Object input2, Object input3) {
        int selected = kind;
        Unit result = null;
        // The composer returns this marker when a slot holds nothing yet, and each remember block
        // compares against it to decide whether to create its value.
        SlotMarker empty = ComposerSlots.EMPTY;
        Unit unit = Unit.INSTANCE;
        int zero = 0;
        Object second = secondArg;
        Object first = firstArg;
        switch (selected) {
            case 0:
                {
                    Shape shape = (Shape) first;
                    ModelManagerViewModel viewModel = (ModelManagerViewModel) second;
                    VisibilityScope scope = (VisibilityScope) input1;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    scope.getClass();
                    // The body runs only when shouldExecute agrees. Its second argument is false
                    // only when the flags' 0x11 bits equal 16, for example 16 gives false and 17
                    // gives true. Otherwise skipToGroupEnd reuses the earlier output.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The chain is applied in order: full width, 32 top padding, a clip to the
                        // captured shape, a minimum height of 64, then a fill with the theme's
                        // surface color.
                        Modifier background = Backgrounds.background(
                                SizeModifiers.heightIn(ClipModifiers.clip(PaddingKt.padding(SizeModifiers.FILL_WIDTH, 0.0F, 32.0F, 0.0F, 0.0F, 13), shape), 64.0F, 0.0F, 2),
                                ((ColorPalette) composer.consume(ThemeLocals.LOCAL_COLORS)).surfaceColor, DefaultShapes.RECTANGLE);
                        // The click callback is rebuilt only when the view model instance changes
                        // or no callback is stored yet, so recompositions keep the same lambda.
                        boolean changed = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ModelManagerLambda(viewModel, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        // Click handling is added before the 16 horizontal padding, so the padding
                        // sits inside the clickable area.
                        Modifier clickable = PaddingKt.paddingSymmetric(ClickableModifiers.clickable(background, false, null, null, (NullaryFunction) remembered, 15), 16.0F, 0.0F, 2);
                        LayoutPolicy boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.BOX_ALIGN, false);
                        long keyHash = composer.compoundKeyHash;
                        // This folds the 64-bit key into an int by XORing its halves. For example,
                        // 0x0000000100000002 becomes 1 ^ 2 = 3.
                        int hash = (int) (keyHash ^ keyHash >>> 32);
                        LocalMap localMap = composer.currentLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, clickable);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = NodeSetters.CONSTRUCTOR;
                        // A layout node is created on first insertion and reused afterwards.
                        // Setters then apply the box policy, locals, key hash and modifier, and
                        // end(true) closes the node.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.update(composer, NodeSetters.SET_MEASURE_POLICY, boxPolicy);
                        NodeUpdater.update(composer, NodeSetters.SET_LOCAL_MAP, localMap);
                        NodeUpdater.updateKeyHash(composer, hash, NodeSetters.SET_KEY_HASH);
                        NodeUpdater.reconcile(composer, NodeSetters.RECONCILE);
                        NodeUpdater.update(composer, NodeSetters.SET_MODIFIER, materialized);
                        BoxContentScope boxScope = BoxContentScope.INSTANCE;
                        AlignmentValue labelAlignment = Alignments.LABEL_ALIGN;
                        // Inside the box, the auto-detection label is placed with LABEL_ALIGN.
                        Modifier aligned = boxScope.align(EmptyModifier.INSTANCE, labelAlignment);
                        TextKt.text(StringResources.stringResource(R.string.auto_detection, composer), aligned, 0L, 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                                null, composer, 0, 24576, 245756);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Iterable blocks = (List) first;
                    PhotoTranslateViewModel viewModel = (PhotoTranslateViewModel) second;
                    ColumnContentScope scope = (ColumnContentScope) input1;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    scope.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The column takes the full width, adds system window-inset padding, and
                        // then adds 16 horizontal padding.
                        Modifier padded = PaddingKt.paddingSymmetric(WindowInsetsModifiers.insetsPadding(SizeModifiers.FILL_WIDTH, WindowInsetsModifiers.systemInsets(composer)), 16.0F, 0.0F, 2);
                        ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.COLUMN_ARRANGEMENT, Alignments.COLUMN_ALIGN, composer, 0);
                        long keyHash = composer.compoundKeyHash;
                        int hash = (int) (keyHash ^ keyHash >>> 32);
                        LocalMap localMap = composer.currentLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, padded);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = NodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.update(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy);
                        NodeUpdater.update(composer, NodeSetters.SET_LOCAL_MAP, localMap);
                        NodeUpdater.updateKeyHash(composer, hash, NodeSetters.SET_KEY_HASH);
                        NodeUpdater.reconcile(composer, NodeSetters.RECONCILE);
                        NodeUpdater.update(composer, NodeSetters.SET_MODIFIER, materialized);
                        // This replaceable group wraps the whole block loop and is closed by the
                        // end(false) after it.
                        composer.startReplaceableGroup(1595701855);
                        int index = 0;
                        for (Object item : blocks) {
                            int nextIndex = index + 1;
                            // The index goes negative only if the iteration passes
                            // Integer.MAX_VALUE items, and then iteration stops with an overflow
                            // error.
                            if (index < 0) {
                                Lists.throwIndexOverflow();
                                throw null;
                            }
                            TranslationBlock block = (TranslationBlock) item;
                            EmptyModifier modifier = EmptyModifier.INSTANCE;
                            // An OfflineBanner with 12 vertical padding is emitted before every
                            // block except the first, so three blocks produce two banners.
                            if (index > 0) {
                                composer.startReplaceableGroup(-429595319);
                                LanguageUtils.OfflineBanner(PaddingKt.paddingSymmetric(modifier, 0.0F, 12.0F, 1), 0.0F, 0L, composer, 6, 6);
                                composer.end(false);
                            } else {
                                // The first block opens and closes an empty group under its own
                                // key, so both branches leave a group at this position.
                                composer.startReplaceableGroup(-429495375);
                                composer.end(false);
                            }
                            String heading = block.heading;
                            long titleColor = ((ColorPalette) composer.consume(ThemeLocals.LOCAL_COLORS)).titleColor;
                            LocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
                            // Each block's heading uses the theme title color and title style.
                            TextKt.text(heading, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyKey)).titleStyle, composer, 0,
                                    0, 131066);
                            Modifier bodyPadding = PaddingKt.padding(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13);
                            // The body text follows the heading, with 4 top padding and the
                            // typography body style.
                            TextKt.text(block.body, bodyPadding, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typographyKey)).bodyStyle, composer,
                                    48, 0, 131068);
                            index = nextIndex;
                        }
                        composer.end(false);
                        // Below the blocks, a full-width row with 16 vertical padding holds two
                        // buttons, each built as its own layout node.
                        Modifier rowPadding = PaddingKt.paddingSymmetric(SizeModifiers.FILL_WIDTH, 0.0F, 16.0F, 1);
                        RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.ROW_ARRANGEMENT, Alignments.ROW_ALIGN, composer, 6);
                        long rowKeyHash = composer.compoundKeyHash;
                        int rowHash = (int) (rowKeyHash ^ rowKeyHash >>> 32);
                        LocalMap rowLocalMap = composer.currentLocalMap();
                        Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowPadding);
                        UiNode.COMPANION.getClass();
                        NodeFactory rowFactory = NodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.update(composer, NodeSetters.SET_MEASURE_POLICY, rowPolicy);
                        NodeUpdater.update(composer, NodeSetters.SET_LOCAL_MAP, rowLocalMap);
                        NodeUpdater.updateKeyHash(composer, rowHash, NodeSetters.SET_KEY_HASH);
                        NodeUpdater.reconcile(composer, NodeSetters.RECONCILE);
                        NodeUpdater.update(composer, NodeSetters.SET_MODIFIER, rowMaterialized);
                        // Each button has its own remembered callback built from the view model,
                        // with codes 10 and 11. Both are rebuilt only when the view model instance
                        // changes.
                        boolean changed = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new PhotoTranslateLambda(viewModel, 10);
                            composer.updateRememberedValue(remembered);
                        }
                        Buttons.button((NullaryFunction) remembered, null, false, null, null, ButtonContents.FIRST_LABEL, composer, 1572864, 62);
                        boolean changedAgain = composer.changedInstance(viewModel);
                        Object rememberedSecond = composer.rememberedValue();
                        if (changedAgain || rememberedSecond == empty) {
                            rememberedSecond = new PhotoTranslateLambda(viewModel, 11);
                            composer.updateRememberedValue(rememberedSecond);
                        }
                        Buttons.button((NullaryFunction) rememberedSecond, null, false, null, null, ButtonContents.SECOND_LABEL, composer, 1572864, 62);
                        // The first end closes the button row and the second closes the column,
                        // matching the two startReusableNode calls.
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    UnaryFunction callback = (UnaryFunction) first;
                    // This case emits no UI. It passes the callback, the captured second value and
                    // the ContextMap from input3 to UndeliveredHandlers, and ignores input1 and
                    // input2.
                    UndeliveredHandlers.callUndelivered(callback, second, (ContextMap) input3);
                    return unit;
                }
            case 3:
                {
                    UnaryFunction content = (UnaryFunction) first;
                    RenderContext context = (RenderContext) second;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The collector is remembered without a key, so one instance is kept for
                        // the life of this slot.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new ContentCollector();
                            composer.updateRememberedValue(remembered);
                        }
                        ContentCollector collector = (ContentCollector) remembered;
                        // Clearing first drops items from the previous pass, so only what content
                        // adds now is rendered.
                        collector.items.clear();
                        content.apply(collector);
                        collector.render(context, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    ContentHost host = (ContentHost) first;
                    ContentState state = (ContentState) second;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The host's renderer draws the captured state directly, with no
                        // remembered values of its own.
                        host.renderer.render(state, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    NullaryFunction callback = (NullaryFunction) first;
                    MutableValue state = (MutableValue) second;
                    ComponentHost host = (ComponentHost) input1;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    int initialFlags = MainActivity.INITIAL_FLAGS;
                    host.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        ViewModelStoreOwner owner = ViewModelOwnerLocals.current(composer);
                        // Without a ViewModelStoreOwner, the missing owner is reported and null is
                        // returned instead of Unit.
                        if (owner == null) {
                            ErrorLogger.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            return result;
                        }
                        ViewModelFactory factory = ViewModelFactories.defaultFactory(owner, composer);
                        // Creation extras come from the owner when it supplies defaults, otherwise
                        // from EmptyExtras.
                        ExtrasBundle extras = owner instanceof HasDefaultExtras ? ((HasDefaultExtras) owner).defaultExtras() : EmptyExtras.INSTANCE;
                        // HostViewModel is resolved through the owner, the default factory and
                        // those extras.
                        HostViewModel viewModel = (HostViewModel) ViewModelResolver.resolve(KClasses.of(HostViewModel.class), owner, factory, extras, composer);
                        // The content lambda is keyed only on the callback, so a change to the
                        // captured state alone does not rebuild it.
                        boolean changed = composer.changed(callback);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new MainContentLambda(callback, state, 0);
                            composer.updateRememberedValue(remembered);
                        }
                        MainScreens.content(viewModel, (UnaryFunction) remembered, callback, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    result = unit;
                    return result;
                }
            case 6:
                {
                    ComponentHost component = (ComponentHost) first;
                    NullaryFunction callback = (NullaryFunction) second;
                    ComponentHost host = (ComponentHost) input1;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    int initialFlags = MainActivity.INITIAL_FLAGS;
                    host.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The captured component is cast to ComponentEntry to reach its screen,
                        // which is drawn with the callback.
                        NavigationScreens.content(((ComponentEntry) component).screen, callback, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    SpeechSession session = (SpeechSession) first;
                    TranslationDirection direction = (TranslationDirection) second;
                    VisibilityScope scope = (VisibilityScope) input1;
                    Composer composer = (Composer) input2;
                    int intValue = (Integer) input3;
                    scope.getClass();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        // The status banner appears only while the session has entries. The
                        // empty-list branch still opens and closes its own group.
                        if (!session.entries.isEmpty()) {
                            composer.startReplaceableGroup(1165184349);
                            SpeechPanels.statusBanner(0, composer);
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(1165261229);
                            composer.end(false);
                        }
                        // SOURCE, ordinal 0, orders the pair as source then target. TARGET,
                        // ordinal 1, swaps them. Any other ordinal hits unexpectedBranch and
                        // returns null.
                        int ordinal = direction.ordinal();
                        LanguagePair pair;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                WhenErrors.unexpectedBranch();
                                return result;
                            }
                            String from = session.targetLanguage();
                            String to = session.sourceLanguage();
                            pair = new LanguagePair(from, to);
                        } else {
                            String from = session.sourceLanguage();
                            String to = session.targetLanguage();
                            pair = new LanguagePair(from, to);
                        }
                        // The row shows the pair's from and to languages with the session's
                        // current caption.
                        SpeechPanels.languageRow((String) pair.first, (String) pair.second, (String) session.caption.getValue(), null, false, false, null, null,
                                0L, composer, 3072, 496);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    result = unit;
                    return result;
                }
            case 8:
                {
                    NullaryFunction source = (NullaryFunction) first;
                    UnaryFunction modifierFactory = (UnaryFunction) second;
                    Composer composer = (Composer) input2;
                    ((Integer) input3).getClass();
                    // This body returns a Modifier and opens its own replaceable group, which is
                    // closed just before the return.
                    composer.startReplaceableGroup(759876635);
                    Object remembered = composer.rememberedValue();
                    // The derived state is remembered once with no key, so a later source lambda
                    // does not replace it.
                    if (remembered == empty) {
                        remembered = StateFactory.derived(source);
                        composer.updateRememberedValue(remembered);
                    }
                    ConfigSource derivedState = (ConfigSource) remembered;
                    Object rememberedAnimator = composer.rememberedValue();
                    // The animator is created once, starting at the derived state's Duration at
                    // that moment and using the default threshold.
                    if (rememberedAnimator == empty) {
                        long current = ((Duration) derivedState.getValue()).value;
                        Duration initial = new Duration(current);
                        VectorConverter converter = ConverterDefaults.CONVERTER;
                        long threshold = ConverterDefaults.THRESHOLD;
                        Duration thresholdValue = new Duration(threshold);
                        rememberedAnimator = new Animator(initial, converter, thresholdValue, 8);
                        composer.updateRememberedValue(rememberedAnimator);
                    }
                    Animator animator = (Animator) rememberedAnimator;
                    // The effect lambda is rebuilt when the animator instance changes. It is
                    // launched with Unit as its key, so it runs once for as long as this slot
                    // stays composed.
                    boolean changed = composer.changedInstance(animator);
                    Object effect = composer.rememberedValue();
                    if (changed || effect == empty) {
                        effect = new AnimationEffectLambda(derivedState, animator, null, 18);
                        composer.updateRememberedValue(effect);
                    }
                    Effects.launched(composer, (SuspendFunction2) effect, unit);
                    AnimationState animationState = animator.state;
                    boolean stateChanged = composer.changed(animationState);
                    Object modifierLambda = composer.rememberedValue();
                    // A new modifier lambda reading the animation state is remembered whenever
                    // that state changes.
                    if (stateChanged || modifierLambda == empty) {
                        modifierLambda = new AnimationModifierLambda(animationState, 2);
                        composer.updateRememberedValue(modifierLambda);
                    }
                    // The caller's factory turns that lambda into the Modifier that is returned.
                    Modifier modifier = (Modifier) modifierFactory.apply((NullaryFunction) modifierLambda);
                    composer.end(false);
                    return modifier;
                }
            case 9:
                {
                    Spannable spannable = (Spannable) first;
                    SpanHost host = (SpanHost) second;
                    TextSpanStyle spanStyle = (TextSpanStyle) input1;
                    int start = (Integer) input2;
                    int end = (Integer) input3;
                    FontFamilyRef fontFamily = spanStyle.fontFamily;
                    WeightValue weight = spanStyle.fontWeight;
                    // Missing style fields get defaults: a null weight becomes NORMAL, a null
                    // style becomes 0 and a null synthesis becomes 65535.
                    WeightValue resolvedWeight = weight == null ? WeightValue.NORMAL : weight;
                    StyleValue fontStyle = spanStyle.fontStyle;
                    int styleValue = fontStyle != null ? fontStyle.value : zero;
                    SynthesisValue synthesis = spanStyle.fontSynthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 65535;
                    ParagraphState paragraph = (ParagraphState) host.owner;
                    // The font is resolved through the paragraph owned by the span host.
                    ResolvedFont resolved = ((FontResolver) paragraph.fontResolver).resolve(fontFamily, resolvedWeight, styleValue, synthesisValue);
                    Typeface typeface;
                    // Any result that is not a ResolvedFont is pushed onto the front of
                    // paragraph.typefaceChain, and the new link's typeface is used. The getClass
                    // calls throw NullPointerException when the typeface is null.
                    if (!(resolved instanceof ResolvedFont)) {
                        Object linked = (paragraph.typefaceChain = new TypefaceLink(resolved, paragraph.typefaceChain)).typeface;
                        linked.getClass();
                        typeface = (Typeface) linked;
                    } else {
                        Object value = resolved.value;
                        value.getClass();
                        typeface = (Typeface) value;
                    }
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when
                    // text is inserted at its start or end.
                    spannable.setSpan(new FontSpan(1, typeface), start, end, 33);
                    return unit;
                }
            default:
                {
                    UnaryFunction onEvent = (UnaryFunction) first;
                    GestureTarget target = (GestureTarget) second;
                    Composer composer = (Composer) input2;
                    ((Integer) input3).getClass();
                    // This body returns a PointerInputElement and closes its replaceable group
                    // just before returning.
                    composer.startReplaceableGroup(-102778667);
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        // The coroutine scope and the active-state holder are each remembered
                        // once, on the first pass.
                        remembered = Effects.rememberScope(composer);
                        composer.updateRememberedValue(remembered);
                    }
                    CoroutineScope coroutineScope = (CoroutineScope) remembered;
                    Object rememberedState = composer.rememberedValue();
                    if (rememberedState == empty) {
                        rememberedState = StateFactory.mutable(null);
                        composer.updateRememberedValue(rememberedState);
                    }
                    MutableValue activeState = (MutableValue) rememberedState;
                    // rememberUpdated keeps the latest onEvent reachable through one holder, so
                    // the handler can call the current callback without being rebuilt for it.
                    MutableValue latestCallback = StateFactory.rememberUpdated(onEvent, composer);
                    boolean targetChanged = composer.changed(target);
                    Object disposeLambda = composer.rememberedValue();
                    // The dispose lambda is rebuilt when the target changes, and the disposable
                    // effect is keyed on the target.
                    if (targetChanged || disposeLambda == empty) {
                        disposeLambda = new GestureEffectLambda(29, activeState, target);
                        composer.updateRememberedValue(disposeLambda);
                    }
                    Effects.disposable(target, (UnaryFunction) disposeLambda, composer);
                    // The non-short-circuit | runs all three change checks on every pass. The
                    // handler is rebuilt if the scope instance, the target or the callback holder
                    // changed.
                    boolean changed = composer.changedInstance(coroutineScope) | composer.changed(target) | composer.changed(latestCallback);
                    Object handlerValue = composer.rememberedValue();
                    if (changed || handlerValue == empty) {
                        handlerValue = new PointerEventHandler(coroutineScope, activeState, target, latestCallback);
                        composer.updateRememberedValue(handlerValue);
                    }
                    PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
                    // The element wraps the target and the remembered handler.
                    PointerInputElement element = new PointerInputElement(target, null, handler, 6);
                    composer.end(false);
                    return element;
                }
        }
    }
}
