/*
 * Draws the parts of the website-translation screen with a Composer. These are a URL row with
 * icon, text field, error line and a clear, done or refresh button; a panel with an embedded view,
 * loading overlay and back handling; a centred header prompt; and the scaffold that starts
 * background work and session effects. Each function packs per-argument change flags into a dirty
 * int, skips its body when nothing it depends on changed, and stores a restart block so the
 * Composer can re-run it alone. Layout nodes are opened with startReusableNode, created or reused,
 * configured through NodeUpdater and closed with endGroup(true). Keyed replace groups keep each
 * conditional branch separate.
 */
package unnamed;

import android.os.Build;

import com.ralbelix.translator.R;

import java.util.ArrayList;

public abstract class WebsiteUrlScreens {

    public static final void showUrlForm(final WebSiteTranslateViewModel viewModel, final Composer composer, final int changed) {
        composer.startRestartGroup(810898329);
        // The viewModel slot (bits 1 to 3) gets 4 when the Composer sees a new instance and 2 when
        // it is the same, ORed over the caller's flags.
        int dirty = changed | (composer.changedInstance(viewModel) ? 4 : 2);
        // The body may be skipped only when bits 0 and 1 read exactly 2, meaning an unchanged view
        // model with bit 0 clear. Example: dirty 2 skips, while 3 or 4 runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // Full width with padding, then clipped to the theme's fieldShape before the
            // background is added, so the background painted next stays inside that shape.
            UiModifier clippedModifier = Clipping.clip(Paddings.padding(SizeModifiers.fillMaxWidth, 16.0f, 16.0f, 16.0f, 0.0f, 8), ((ShapeSet) composer.consume(ShapeLocals.localShapes)).fieldShape);
            CompositionLocalKey colorsLocal = ColorSchemes.localColorScheme;
            UiModifier modifier = Paddings.paddingSymmetric(Backgrounds.background(clippedModifier, ((AppColors) composer.consume(colorsLocal)).surfaceVariant, BasicShapes.rectangle), 16.0f, 0.0f, 2);
            VerticalAlignment verticalAlignment = LayoutDefaults.centerVertically;
            // The row places children from the start edge and centres them vertically.
            RowMeasurePolicy rowMeasurePolicy = Rows.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48);
            long compositeKeyHash = composer.compoundKeyHash;
            // Folds the 64-bit compound key hash into an int by XORing its two halves. For
            // example, 0x0000000300000005 gives 3 ^ 5 = 6.
            int keyHash = (int) (compositeKeyHash ^ (compositeKeyHash >>> 32));
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            NodeConstructor constructor = NodeSetters.constructor;
            composer.startReusableNode();
            // inserting is true while this position is composed for the first time, so a node is
            // created then; on later passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            // These setters run after the node is created or reused, so they update that node with
            // its measure policy, composition locals, key hash, modifier hook and materialized
            // modifier.
            NodeUpdater.set(composer, setMeasurePolicy, rowMeasurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(composer, setLocalMap, currentCompositionLocalMap);
            Integer keyHashValue = keyHash;
            NodeSetter setCompositeKeyHash = NodeSetters.setCompositeKeyHash;
            NodeUpdater.setKeyHash(composer, keyHashValue, setCompositeKeyHash);
            NodeHook setModifier = NodeSetters.setModifier;
            NodeUpdater.apply(composer, setModifier);
            NodeSetter setMaterialized = NodeSetters.setMaterialized;
            NodeUpdater.set(composer, setMaterialized, materialized);
            // Leading language icon, tinted with the scheme's onSurface colour.
            IconComposables.icon(PainterResources.painterResource(R.drawable.language, composer), null, null, ((AppColors) composer.consume(colorsLocal)).onSurface, composer, 56, 4);
            // Read here because the keyboard action and the done and refresh actions below all
            // capture it.
            final FocusController focusManager = (FocusController) composer.consume(UiLocals.localFocusController);
            WeightModifier textFieldModifier = new WeightModifier(1.0f, true);
            ColumnMeasurePolicy columnMeasurePolicy = Columns.rememberPair(Arrangements.top, LayoutDefaults.start, composer, 0);
            long compositeKeyHash2 = composer.compoundKeyHash;
            int columnKeyHash = (int) (compositeKeyHash2 ^ (compositeKeyHash2 >>> 32));
            CompositionLocalMap columnLocalMap = composer.currentCompositionLocalMap();
            UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, textFieldModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, columnMeasurePolicy);
            NodeUpdater.set(composer, setLocalMap, columnLocalMap);
            // Takes the key hash, its setter and the modifier hook that the row above passes to
            // two separate calls.
            NodeUpdateHelper.applyKeyHash(columnKeyHash, composer, setCompositeKeyHash, composer, setModifier);
            NodeUpdater.set(composer, setMaterialized, columnMaterialized);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            Spacers.spacer(composer, Paddings.padding(SizeModifiers.size(emptyModifier, 16.0f), 0.0f, 0.0f, 0.0f, 4.0f, 7));
            UiModifier fieldModifier = SizeModifiers.fillWidth(emptyModifier, 1.0f, 0.0f, 2);
            UrlFieldState tabState = viewModel.tabState;
            ContentPadding paddingValues = Paddings.contentPadding(2, 8.0f);
            FieldOptions fieldOptions = FieldOptions.DEFAULT;
            // All five colour arguments of the field receive the same transparent colour.
            long containerColor = Colors.transparent;
            FieldColors colors = LayoutDefaults.fieldColors(containerColor, containerColor, containerColor, containerColor, containerColor, composer);
            KeyboardConfig keyboardOptions = new KeyboardConfig(5, 112);
            // Rebuilt only when the focus controller or view model instance changed, or when
            // rememberedValue returns the ComposerEmpty marker because nothing is stored yet.
            // Otherwise the stored action is reused, so the field keeps seeing the same object
            // across compositions.
            boolean keyboardActionChanged = composer.changedInstance(focusManager) | composer.changedInstance(viewModel);
            Object keyboardActionValue = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            if (keyboardActionChanged || keyboardActionValue == empty) {
                keyboardActionValue = new ReplayDependencies(focusManager, viewModel);
                composer.updateRememberedValue(keyboardActionValue);
            }
            ReplayDependencies keyboardAction = (ReplayDependencies) keyboardActionValue;
            // The field edits viewModel.tabState directly; its text is read again below to decide
            // whether the clear button appears.
            TextFields.textField(tabState, fieldModifier, false, false, null, null, UrlFieldContent.placeholder, null, null, null, keyboardOptions, keyboardAction, fieldOptions, null, null, colors, paddingValues, composer,
                    12582960, 100663296, 3072, 20512636);
            // Both branches take a height of 16, the error text through height(16) and the spacer
            // through size(16), so showing or hiding the error does not move the field.
            if ((Boolean) viewModel.urlError.getValue()) {
                // Each branch has its own replace-group key, so the error text and the spacer
                // never share remembered entries.
                composer.startReplaceGroup(-1392743509);
                UiModifier errorModifier = Paddings.padding(SizeModifiers.height(emptyModifier, 16.0f), 8.0f, 0.0f, 0.0f, 4.0f, 6);
                String errorText = StringResources.stringResource(R.string.enter_valid_site, composer);
                TextStyleSpec textStyle = ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).captionStyle;
                TextComposables.text(errorText, errorModifier, ((AppColors) composer.consume(colorsLocal)).error, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1392379042);
                Spacers.spacer(composer, SizeModifiers.size(emptyModifier, 16.0f));
                composer.endGroup(false);
            }
            // Closes the column node opened before the spacer and field.
            composer.endGroup(true);
            // The clear button appears only while the field holds at least one character. The else
            // branch still opens and closes a group, so a group exists at this position either
            // way.
            if (viewModel.tabState.currentValue().text.length() > 0) {
                composer.startReplaceGroup(-336525179);
                boolean clearChanged = composer.changedInstance(viewModel);
                Object clearAction = composer.rememberedValue();
                if (clearChanged || clearAction == empty) {
                    clearAction = new ScreenAction(viewModel, 1);
                    composer.updateRememberedValue(clearAction);
                }
                showIconButton((Action) clearAction, ClearIcon.get(), composer, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-336371419);
                composer.endGroup(false);
            }
            // translated is checked before urlChanged. When both are true the done button wins,
            // and the refresh button shows only for a changed URL that is not translated.
            if ((Boolean) viewModel.translated.getValue()) {
                composer.startReplaceGroup(-336318347);
                boolean doneChanged = composer.changedInstance(focusManager) | composer.changedInstance(viewModel);
                Object doneValue = composer.rememberedValue();
                if (doneChanged || doneValue == empty) {
                    doneValue = new FocusAction(focusManager, viewModel, 0);
                    composer.updateRememberedValue(doneValue);
                }
                Action doneAction = (Action) doneValue;
                // The check-mark vector is built on first use and kept in a static field, so later
                // compositions reuse the same VectorIcon.
                VectorIcon icDone = DoneIconCache.icon;
                if (icDone == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Done", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int backColor = VectorDefaults.fillType;
                    VectorBrush vectorBrush = new VectorBrush(Colors.black);
                    ArrayList nodes = new ArrayList<>(32);
                    // The segments trace the check mark. They run from (9, 16.2) to (4.8, 12), 1.4
                    // along each axis to (3.4, 13.4), then to (9, 19), up to (21, 7), back 1.4 to
                    // (19.6, 5.6), and close at (9, 16.2).
                    nodes.add(new MoveTo(9.0f, 16.2f));
                    nodes.add(new LineTo(4.8f, 12.0f));
                    nodes.add(new RelativeLineTo(-1.4f, 1.4f));
                    nodes.add(new LineTo(9.0f, 19.0f));
                    nodes.add(new LineTo(21.0f, 7.0f));
                    nodes.add(new RelativeLineTo(-1.4f, -1.4f));
                    nodes.add(new LineTo(9.0f, 16.2f));
                    nodes.add(PathClose.INSTANCE);
                    VectorBuilder.addPath(builder, nodes, vectorBrush);
                    icDone = builder.build();
                    DoneIconCache.icon = icDone;
                }
                showIconButton(doneAction, icDone, composer, 0);
                composer.endGroup(false);
            } else if ((Boolean) viewModel.urlChanged.getValue()) {
                composer.startReplaceGroup(-336046229);
                boolean refreshChanged = composer.changedInstance(focusManager) | composer.changedInstance(viewModel);
                Object refreshValue = composer.rememberedValue();
                if (refreshChanged || refreshValue == empty) {
                    refreshValue = new FocusAction(focusManager, viewModel, 1);
                    composer.updateRememberedValue(refreshValue);
                }
                Action refreshAction = (Action) refreshValue;
                // Same lazy static caching as the check mark, applied to the refresh-arrow path
                // built below.
                VectorIcon icRefresh = RefreshIconCache.icon;
                if (icRefresh == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int backColor = VectorDefaults.fillType;
                    VectorBrush vectorBrush = new VectorBrush(Colors.black);
                    PathBuilder pathBuilder = new PathBuilder(0);
                    pathBuilder.moveTo(17.65f, 6.35f);
                    pathBuilder.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f);
                    pathBuilder.relativeCurveTo(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f);
                    pathBuilder.relativeReflectiveCurveTo(3.57f, 8.0f, 7.99f, 8.0f);
                    pathBuilder.relativeCurveTo(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f);
                    pathBuilder.relativeHorizontalLineTo(-2.08f);
                    pathBuilder.relativeCurveTo(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f);
                    pathBuilder.relativeCurveTo(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f);
                    pathBuilder.relativeReflectiveCurveTo(2.69f, -6.0f, 6.0f, -6.0f);
                    pathBuilder.relativeCurveTo(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f);
                    pathBuilder.lineTo(13.0f, 11.0f);
                    pathBuilder.relativeHorizontalLineTo(7.0f);
                    pathBuilder.verticalLineTo(4.0f);
                    pathBuilder.relativeLineTo(-2.35f, 2.35f);
                    pathBuilder.close();
                    VectorBuilder.addPath(builder, pathBuilder.nodes, vectorBrush);
                    icRefresh = builder.build();
                    RefreshIconCache.icon = icRefresh;
                }
                showIconButton(refreshAction, icRefresh, composer, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-335805979);
                composer.endGroup(false);
            }
            // Closes the row node opened at the top of the form.
            composer.endGroup(true);
        } else {
            // Nothing this form depends on changed, so the Composer jumps to the group's end and
            // keeps what was emitted before.
            composer.skipToGroupEnd();
        }
        // endRestartGroup may return null, and then no restart block is stored. Otherwise the
        // block re-runs this form with the same view model and the original changed flags.
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new DispatchingFunction(viewModel, changed, 10);
        }
    }

    public static final void showIconButton(final Action action, final VectorIcon icon, final Composer composer, final int changed) {
        composer.startRestartGroup(1415471366);
        // Action takes the slot at bits 1 to 3 (4 new instance, 2 same), and icon takes the slot
        // at bits 4 to 6 (32 changed, 16 equal).
        int dirty = (composer.changedInstance(action) ? 4 : 2) | changed | (composer.changed(icon) ? 32 : 16);
        // Mask 0x13 keeps bits 0, 1 and 4, and skipping is allowed only at 18, meaning both
        // unchanged with bit 0 clear. Example: 2 | 16 = 18 skips, while 4 | 16 = 20 masks to 16
        // and runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // A 30-size button whose content is a remembered lambda drawing the given icon. Only
            // the action slot (dirty & 0xe) is forwarded, alongside fixed flag bits.
            IconButtons.iconButton(action, SizeModifiers.size(EmptyModifier.INSTANCE, 30.0f), false, null, null, ComposableLambdas.rememberDisposableTarget(1704102052, new DispatchingFunction(9, icon), composer), composer,
                    dirty & 0xe | 0x180030, 60);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps the action, the icon and the caller's original flags.
            endRestartGroup.block = new PairRestartLambda(action, icon, changed, 5);
        }
    }

    public static final void showProgressPanel(final WebSiteTranslateViewModel viewModel, final String progressState, final Composer composer, final int changed) {
        composer.startRestartGroup(1690719550);
        // The caller's flags keep the low bits. viewModel gets the slot at bits 4 to 6 (32 or 16),
        // and progressState the slot at bits 7 to 9 (256 when changed, 128 when equal).
        int dirty = changed | (composer.changedInstance(viewModel) ? 32 : 16) | (composer.changed(progressState) ? 256 : 128);
        // Mask 0x93 keeps bits 0, 1, 4 and 7, and skipping needs exactly 146. That means both
        // arguments unchanged plus bit 1 from the caller, with bit 0 clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            UiModifier modifier = Paddings.padding(SizeModifiers.fillMaxWidth, 0.0f, 16.0f, 0.0f, 0.0f, 13).then(new WeightModifier(1.0f, true));
            // Only the empty-marker test guards this lambda, so it is created on the first
            // composition and kept from then on.
            Object obj = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            if (obj == empty) {
                obj = new SimpleLambda(18);
                composer.updateRememberedValue(obj);
            }
            UiModifier wrapModifier = ModifierUtils.wrapModifier(modifier, (ArgAction) obj);
            BoxMeasurePolicy boxMeasurePolicy = Boxes.boxMeasurePolicy(LayoutDefaults.topStart, false);
            long compositeKeyHash = composer.compoundKeyHash;
            int keyHash = (int) (compositeKeyHash ^ (compositeKeyHash >>> 32));
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, wrapModifier);
            NodeConstructor constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, boxMeasurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(composer, setLocalMap, currentCompositionLocalMap);
            Integer keyHashValue = keyHash;
            NodeSetter setCompositeKeyHash = NodeSetters.setCompositeKeyHash;
            NodeUpdater.setKeyHash(composer, keyHashValue, setCompositeKeyHash);
            NodeHook setModifier = NodeSetters.setModifier;
            NodeUpdater.apply(composer, setModifier);
            NodeSetter setMaterialized = NodeSetters.setMaterialized;
            NodeUpdater.set(composer, setMaterialized, materialized);
            // Rebuilt when the view model instance changes, so the factory always refers to the
            // current view model.
            boolean factoryChanged = composer.changedInstance(viewModel);
            Object factoryValue = composer.rememberedValue();
            if (factoryChanged || factoryValue == empty) {
                factoryValue = new ViewFactoryLambda(23, viewModel);
                composer.updateRememberedValue(factoryValue);
            }
            ArgAction viewFactory = (ArgAction) factoryValue;
            // Change of progressState is read from the dirty flags instead of being compared
            // again. Mask 0x380 isolates its slot: dirty 146 gives 128 and the old lambda is kept,
            // while 274 gives 256 and a new one is built.
            boolean progressChanged = (dirty & 0x380) == 256;
            Object updateValue = composer.rememberedValue();
            if (progressChanged || updateValue == empty) {
                updateValue = new ViewUpdateLambda(13, progressState);
                composer.updateRememberedValue(updateValue);
            }
            // The update lambda carries progressState, so a new lambda is passed here whenever
            // that string changes.
            ViewInterop.embedView(viewFactory, null, (ArgAction) updateValue, composer, 0);
            // While loading, a full-size overlay in the scrim colour at 30% alpha covers the panel
            // and centres a circular indicator.
            if ((Boolean) viewModel.isLoading.getValue()) {
                composer.startReplaceGroup(-1604674070);
                FillModifier fillModifier = SizeModifiers.fillMaxSize;
                CompositionLocalKey colorsLocal = ColorSchemes.localColorScheme;
                UiModifier overlayModifier = Backgrounds.background(fillModifier, Colors.copyWithAlpha(0.3f, ((AppColors) composer.consume(colorsLocal)).scrim), BasicShapes.rectangle);
                BoxMeasurePolicy overlayMeasurePolicy = Boxes.boxMeasurePolicy(LayoutDefaults.center, false);
                long compositeKeyHash2 = composer.compoundKeyHash;
                int overlayKeyHash = (int) (compositeKeyHash2 ^ (compositeKeyHash2 >>> 32));
                CompositionLocalMap overlayLocalMap = composer.currentCompositionLocalMap();
                UiModifier overlayMaterialized = ModifierMaterializer.materialize(composer, overlayModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, setMeasurePolicy, overlayMeasurePolicy);
                NodeUpdater.set(composer, setLocalMap, overlayLocalMap);
                NodeUpdateHelper.applyKeyHash(overlayKeyHash, composer, setCompositeKeyHash, composer, setModifier);
                NodeUpdater.set(composer, setMaterialized, overlayMaterialized);
                ProgressIndicators.circularIndicator(null, ((AppColors) composer.consume(colorsLocal)).primary, 0.0f, 0L, 0, 0.0f, composer, 0, 61);
                // The first endGroup closes the overlay node and the second closes the replace
                // group, mirroring the order in which they were opened.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1604274294);
                composer.endGroup(false);
            }
            boolean backChanged = composer.changedInstance(viewModel);
            Object backValue = composer.rememberedValue();
            if (backChanged || backValue == empty) {
                backValue = new ScreenAction(viewModel, 0);
                composer.updateRememberedValue(backValue);
            }
            // The back callback is the ScreenAction built with 0 for this view model, rebuilt only
            // when the instance changes.
            BackHandling.backHandler(false, (Action) backValue, composer, 0, 1);
            // Closes the box node opened at the top of the panel.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PairRestartLambda(viewModel, progressState, changed, 4);
        }
    }

    public static final void showWebsiteHeader(final int changed, final Composer composer) {
        composer.startRestartGroup(-828303071);
        // With no argument slots, the body runs when changed is non-zero or bit 0 is set; changed
        // 0 lets the Composer skip it.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            FillModifier modifier = SizeModifiers.fillMaxSize;
            HorizontalAlignment contentAlignment = LayoutDefaults.centerHorizontally;
            // A full-size column centred both ways, holding a 72-size language icon at 70% of
            // onSurface and the padded prompt text in the header style.
            ColumnMeasurePolicy columnMeasurePolicy = Columns.rememberPair(Arrangements.center, contentAlignment, composer, 54);
            long compositeKeyHash = composer.compoundKeyHash;
            int keyHash = (int) (compositeKeyHash ^ (compositeKeyHash >>> 32));
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            NodeConstructor constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, columnMeasurePolicy);
            NodeUpdater.set(composer, NodeSetters.setLocalMap, currentCompositionLocalMap);
            NodeUpdater.setKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash);
            NodeUpdater.apply(composer, NodeSetters.setModifier);
            NodeUpdater.set(composer, NodeSetters.setMaterialized, materialized);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier iconModifier = SizeModifiers.size(emptyModifier, 72.0f);
            IconPainter painter = PainterResources.painterResource(R.drawable.language, composer);
            CompositionLocalKey current = ColorSchemes.localColorScheme;
            IconComposables.icon(painter, null, iconModifier, Colors.copyWithAlpha(0.7f, ((AppColors) composer.consume(current)).onSurface), composer, 440, 0);
            UiModifier textModifier = Paddings.padding(emptyModifier, 0.0f, 16.0f, 0.0f, 0.0f, 13);
            TextComposables.text(StringResources.stringResource(R.string.enter_website_url, composer), textModifier, ((AppColors) composer.consume(current)).onSurface, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, ((TextStyles) composer.consume(TypographyLocals.localTextStyles)).headerStyle, composer, 48, 0, 131064);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps only changed, since the header has no other input.
            endRestartGroup.block = new HeaderRestartLambda(changed);
        }
    }

    public static final void showSiteContent(final WebSiteTranslateViewModel viewModel, final SiteInfo site, final Action mainViewModel, final LoginEvent sessionId, final Action sessionAction, final ArgAction networkState, final Composer composer, final int changed) {
        // Each getClass() throws NullPointerException for a null argument. sessionId is not
        // checked here and serves as the effect key below.
        viewModel.getClass();
        site.getClass();
        mainViewModel.getClass();
        sessionAction.getClass();
        networkState.getClass();
        composer.startRestartGroup(-306939463);
        int dirty;
        // Each argument owns a three-bit slot: viewModel 0xe, site 0x70, mainViewModel 0x380,
        // sessionId 0x1c00, sessionAction 0xe000, networkState 0x70000. A slot is filled here only
        // when the caller left its two low bits clear; otherwise the caller's answer is kept.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(site) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(mainViewModel) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // Bit 0x1000 of changed chooses how sessionId is compared: changedInstance when set,
            // changed otherwise.
            dirty |= ((changed & 0x1000) == 0 ? composer.changed(sessionId) : composer.changedInstance(sessionId)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(sessionAction) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(networkState) ? 131072 : 65536;
        }
        // 0x12493 keeps bit 0 and the two low bits of every slot, and 74898 is 0x12492, each slot
        // reading unchanged. So the body is skipped only when all six arguments are unchanged and
        // bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // Repacks the slots for collectEffects, whose order is viewModel, networkState,
            // mainViewModel. viewModel stays at 0xe, networkState moves down 12 bits from 0x70000
            // to 0x70, and mainViewModel stays at 0x380.
            collectEffects(viewModel, networkState, mainViewModel, composer, dirty & 0xe | dirty >> 12 & 0x70 | dirty & 0x380);
            // The session task is rebuilt when sessionAction's slot reads 16384, or when
            // sessionId's slot reads 2048 or (with bit 0x1000 set) changedInstance reports a new
            // instance. It is also rebuilt when the view model instance changed.
            boolean changedInstance = (dirty & 0xe000) == 16384 | (((dirty & 0x1c00) == 2048 || (dirty & 0x1000) != 0 && composer.changedInstance(sessionId)) | composer.changedInstance(viewModel));
            Object obj = composer.rememberedValue();
            if (changedInstance || obj == ComposerEmpty.VALUE) {
                SuspendTaskLambda task = new SuspendTaskLambda(sessionId, viewModel, sessionAction, null, 13);
                composer.updateRememberedValue(task);
                obj = task;
            }
            // The effect is keyed on sessionId, which may be null since it was never checked
            // above.
            Effects.launchedEffect(composer, (SuspendBlock) obj, sessionId);
            long backgroundColor = ((AppColors) composer.consume(ColorSchemes.localColorScheme)).background;
            // Full-size scaffold on the scheme background; its remembered top-bar lambda receives
            // the site and the view model.
            ScreenScaffolds.scaffold(SizeModifiers.fillMaxSize, null, backgroundColor, 0L, 0.0f, 0.0f, ComposableLambdas.rememberDisposableTarget(1411273940, new SiteTopBar(1, site, viewModel), composer), composer, 12582918, 122);
            // A dialog is shown only while the view model holds a selected source; the empty group
            // keeps a group at this position when there is none.
            SelectedSource value = (SelectedSource) viewModel.selectedSource.getValue();
            if (value == null) {
                composer.startReplaceGroup(-46549949);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-46549948);
                SourceDialogs.show(value, composer, 0);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restarter stores every argument together with the original changed flags.
            endRestartGroup.block = new SiteContentRestarter(viewModel, site, mainViewModel, sessionId, sessionAction, networkState, changed);
        }
    }

    public static final void collectEffects(final WebSiteTranslateViewModel viewModel, final ArgAction networkState, final Action mainViewModel, final Composer composer, final int changed) {
        composer.startRestartGroup(783379715);
        int dirty;
        // Slots are viewModel 0xe, networkState 0x70 and mainViewModel 0x380, each filled only
        // when the caller did not supply it.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(networkState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(mainViewModel) ? 256 : 128;
        }
        // Skipped only when the masked bits equal 146, meaning all three arguments are unchanged
        // and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // viewModel is compared again through changedInstance, while networkState and
            // mainViewModel use their dirty slots, where 32 and 256 mean changed.
            boolean invalid = composer.changedInstance(viewModel) | (dirty & 0x70) == 32 | (dirty & 0x380) == 256;
            Object obj = composer.rememberedValue();
            if (invalid || obj == ComposerEmpty.VALUE) {
                WorkStartLambda work = new WorkStartLambda(viewModel, networkState, mainViewModel, null, 0);
                composer.updateRememberedValue(work);
                obj = work;
            }
            // The key is the constant NoValue.INSTANCE, so it is the same on every composition; a
            // rebuilt work block is still stored for this position.
            Effects.launchedEffect(composer, (SuspendBlock) obj, NoValue.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new TripleRestartLambda(changed, 20, viewModel, networkState, mainViewModel);
        }
    }

    /**
     * API level 26 is Android 8.0; this returns true on that release and every later one.
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
