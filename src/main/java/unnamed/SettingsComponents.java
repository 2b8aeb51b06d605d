/*
 * Static drawing functions for a settings screen, all built on one pattern against the shared
 * UiComposer. Each opens a restart group, merges per-argument change bits into the incoming flags,
 * and asks shouldExecute whether to emit content or call skipToGroupEnd. It then closes the group
 * and, if a ScopeUpdate comes back, stores in its block an object holding the same arguments so
 * the call can run again. drawSettingsPage calls drawActionButtons first, then launches its own
 * remembered block and draws the page surface. clampConstraint stands apart as plain arithmetic on
 * a packed constraints value.
 */
package unnamed;

import android.content.Context;

import com.ralbelix.translator.R;

import java.io.File;
import java.util.Arrays;

public abstract class SettingsComponents {
    /**
     * Draws an optional icon of ButtonStyles.iconSize followed by a spacer, then the name as text
     * styled from a copy of the type scale's body style at 16 sp with the emphasis color.
     */
    public static final void drawIconLabel(String name, IconImage style, UiComposer com, int i) {
        com.startRestartGroup(871911491);
        // Bit 4 marks name as changed and bit 2 as unchanged. The style bits 32 and 16 are
        // computed only when the caller left the 48 slot empty, and bit 64 selects changedInstance
        // over changed.
        int i1 = i | (com.changed(name) ? 4 : 2);
        int i2 = (i & 48) == 0 ? i1 | (((i & 64) == 0 ? com.changed(style) : com.changedInstance(style)) ? 32 : 16) : i1;
        // Worked case: i = 0 with neither argument changed gives i2 = 2 | 16 = 18, and 18 & 19 =
        // 18 makes the second argument false. A changed style gives 34, and 34 & 19 = 2, so it is
        // true.
        if (com.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            if (style != null) {
                // Both branches open a replace group with its own key, and the null branch closes
                // an empty one. This keeps the icon and spacer slots only inside the non-null
                // group.
                com.startReplaceGroup(-846888328);
                UiModifier iconModifier = SizeModifiers.size(ModifierCompanion.INSTANCE, ButtonStyles.iconSize);
                // (i2 >> 3) & 14 moves the style bits down into the first-argument slot, so 34 >>
                // 3 = 4.
                IconViews.icon(style, null, iconModifier, 0L, com, 56 | ((i2 >> 3) & 14), 8);
                Spacers.spacer(com, SizeModifiers.width(ButtonStyles.iconSpacing));
                com.end(false);
            } else {
                com.startReplaceGroup(-846666337);
                com.end(false);
            }
            // i2 & 14 forwards only the name's change bits, since name is the text's first
            // argument.
            TextViews.text(name, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, TextStyles.copy(((TypeScale) com.consume(TypographyLocals.LOCAL_TYPE_SCALE)).bodyStyle, 0L, TextUnits.sp(16), ColorTokens.emphasis, null, 0L, 0L, null, 16777209), com, i2 & 14, 24576, 114686);
        } else {
            com.skipToGroupEnd();
        }
        // The block stores the caller's original i rather than the merged i2.
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new SettingsUpdate(name, style, i, 6);
        }
    }

    /**
     * Wraps content in a surface shaped by the theme's corner shape. The content goes in through a
     * remembered ContainerContent under a fixed key.
     */
    public static final void drawContainer(ScopeGuard content, UiComposer com, int i) {
        com.startRestartGroup(-1285327616);
        int i2 = (com.changedInstance(content) ? 4 : 2) | i;
        if (com.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            Surfaces.surface(null, ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape, 0L, 0L, 0.0f, 0.0f, ComposableLambdas.remember(-1947767397, new ContainerContent(content, 0, (byte) 0), com), com, 12582912, 125);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            // The restart block uses the (int, ScopeGuard) constructor of ContainerContent, not
            // the one used for the surface content.
            t.block = new ContainerContent(i, content);
        }
    }

    /**
     * Draws a circle of diameter size, filled with the palette's primary color at 0.12 alpha. The
     * doc drawable is centered in it at half that size and tinted primary.
     */
    public static final void drawDocIcon(float size, UiComposer com, int i) {
        com.startRestartGroup(-684105771);
        if (com.shouldExecute(i & 1, (i & 3) != 2)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            UiModifier circleModifier = BackgroundModifiers.background(ClipModifiers.clip(SizeModifiers.size(companion, size), RoundShapes.CIRCLE), ColorValues.withAlpha(0.12f, ((ColorPalette) com.consume(ColorSchemes.LOCAL_COLORS)).primary), RectangleShapes.RECTANGLE);
            BoxPolicy boxPolicy = BoxLayouts.measurePolicy(UiDefaults.center, false);
            // Folds the 64-bit compound key hash into an int by XORing its halves: 0x1_0000_0002
            // gives 0x1_0000_0003, whose low 32 bits are 3.
            long hash = com.compoundKeyHash;
            int keyHash = (int) (hash ^ (hash >>> 32));
            LocalsMap locals = com.currentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(com, circleModifier);
            Loading.companion.getClass();
            NodeFactory factory = NodeSetters.FACTORY;
            // A fresh node is created through the factory while the composer is inserting;
            // otherwise the node at this position is reused. Either way, the setters below then
            // update it.
            com.startReusableNode();
            if (com.inserting) {
                com.createNode(factory);
            } else {
                com.useNode();
            }
            NodeUpdater.set(com, NodeSetters.SET_MEASURE_POLICY, boxPolicy);
            NodeUpdater.set(com, NodeSetters.SET_LOCALS, locals);
            NodeUpdater.setKeyHash(com, keyHash, NodeSetters.SET_KEY_HASH);
            NodeUpdater.apply(com, NodeSetters.ON_ATTACH);
            NodeUpdater.set(com, NodeSetters.SET_MODIFIER, materialized);
            // Half the circle's size, so a size of 48 gives a 24 icon, centered by the box policy.
            UiModifier iconModifier = SizeModifiers.size(companion, size / 2.0f);
            IconViews.icon(PainterResources.load(R.drawable.doc, com), null, iconModifier, ((ColorPalette) com.consume(ColorSchemes.LOCAL_COLORS)).primary, com, 56, 0);
            // Passing true closes the node group opened at startReusableNode, whereas the replace
            // groups elsewhere close with false.
            com.end(true);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new DocIconUpdate(i, size);
        }
    }

    /**
     * Draws a full-width row clipped to the theme corner shape, on the surfaceVariant color with
     * 16 padding. It holds a header icon and then the resolved text with 16 start padding, both
     * vertically centered.
     */
    public static final void drawHeaderText(TextResource text, UiComposer com, int i) {
        UiModifier startPadding;
        com.startRestartGroup(1169426887);
        int i1 = i | (com.changedInstance(text) ? 4 : 2);
        if (com.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            UiModifier background = BackgroundModifiers.background(ClipModifiers.clip(SizeModifiers.FILL_WIDTH, ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape), ((ColorPalette) com.consume(ColorSchemes.LOCAL_COLORS)).surfaceVariant, RectangleShapes.RECTANGLE);
            VerticalAlignment centerVertically = UiDefaults.centerVertically;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.START, centerVertically, com, 48);
            long hash = com.compoundKeyHash;
            int keyHash = (int) (hash ^ (hash >>> 32));
            LocalsMap locals = com.currentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(com, Paddings.padding(background, 16.0f));
            Loading.companion.getClass();
            NodeFactory factory = NodeSetters.FACTORY;
            com.startReusableNode();
            if (com.inserting) {
                com.createNode(factory);
            } else {
                com.useNode();
            }
            NodeUpdater.set(com, NodeSetters.SET_MEASURE_POLICY, rowPolicy);
            NodeUpdater.set(com, NodeSetters.SET_LOCALS, locals);
            NodeUpdater.setKeyHash(com, keyHash, NodeSetters.SET_KEY_HASH);
            NodeUpdater.apply(com, NodeSetters.ON_ATTACH);
            NodeUpdater.set(com, NodeSetters.SET_MODIFIER, materialized);
            IconViews.vectorIcon(IconVectors.headerIcon(), null, null, ((ColorPalette) com.consume(ColorSchemes.LOCAL_COLORS)).onSurfaceVariant, com, 48, 4);
            startPadding = Paddings.paddingWithDefaults(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 0.0f, 0.0f, 14);
            // The resource id and format arguments both come from text. An empty formatArgs yields
            // an empty array, so the string is resolved with no arguments.
            int resId = text.resId;
            Object[] array = text.formatArgs.toArray(new Object[0]);
            TextViews.text(StringResources.get(resId, Arrays.copyOf(array, array.length), com), startPadding, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, com, 48, 0, 262140);
            com.end(true);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new CallbackRouter(text, i, 12);
        }
    }

    /**
     * Runs drawActionButtons first, then launches a remembered block that holds focusRequester,
     * router and onSearch. Last, it fills the screen with a background surface whose content gets
     * insets and router.
     */
    public static final void drawSettingsPage(SettingsModel router, InsetsPadding insets, FocusTarget focusRequester, ScopeGuard onSearch, JobHandle scope, UiComposer com, int i) {
        int i2;
        com.startRestartGroup(1591864331);
        // Each argument owns a pair of flag bits (6, 48, 384, 3072, 24576). A pair is computed
        // here only when the caller left it empty, setting the higher bit when the value changed
        // and the lower bit when it did not.
        if ((i & 6) == 0) {
            if (com.changedInstance(router)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= com.changed(insets) ? 32 : 16;
        }
        // Bit 512 picks changedInstance over changed for focusRequester.
        if ((i & 384) == 0) {
            i2 |= ((i & 512) == 0 ? com.changed(focusRequester) : com.changedInstance(focusRequester)) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= com.changedInstance(onSearch) ? 2048 : 1024;
        }
        if ((24576 & i) == 0) {
            i2 |= com.changedInstance(scope) ? 16384 : 8192;
        }
        // Mask 9363 holds bit 1 plus each argument's lower bit. With every argument unchanged, i2
        // = 2 | 16 | 128 | 1024 | 8192 = 9362, so the second argument is false.
        if (com.shouldExecute(i2 & 1, (i2 & 9363) != 9362)) {
            // (i2 >> 9) & 112 moves scope's bits 8192 and 16384 down to 16 and 32, the slot
            // drawActionButtons reads for its second argument. Router's bits pass through as i2 &
            // 14.
            drawActionButtons(router, scope, com, (i2 & 14) | ((i2 >> 9) & 112));
            // The non-short-circuit | makes every changedInstance call run on each pass. The block
            // is rebuilt when focusRequester's bits read changed (256), when bit 512 is set and
            // its instance changed, when router's instance changed, or when onSearch's bits read
            // changed (2048).
            boolean invalid = ((i2 & 896) == 256 || (i2 & 512) != 0 && com.changedInstance(focusRequester)) | com.changedInstance(router) | ((i2 & 7168) == 2048);
            Object remembered = com.rememberedValue();
            // EMPTY marks a slot with no stored value, which also forces the block to be built.
            if (invalid || remembered == CompositionMarkers.EMPTY) {
                LaunchedBlock block = new LaunchedBlock(focusRequester, router, onSearch, null, 2);
                com.updateRememberedValue(block);
                remembered = block;
            }
            // The launch is keyed on focusRequester, so passing a different requester changes the
            // key.
            Effects.launched(com, (Lambda2) remembered, focusRequester);
            Surfaces.surface(SizeModifiers.FILL_SIZE, null, ((ColorPalette) com.consume(ColorSchemes.LOCAL_COLORS)).background, 0L, 0.0f, 0.0f, ComposableLambdas.remember(1076432230, new PageContent(0, insets, router), com), com, 12582918, 122);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            // The restart block captures all five arguments together with the caller's original i.
            t.block = new SettingsPageUpdate(router, insets, focusRequester, onSearch, scope, i, 1);
        }
    }

    /**
     * Registers two result launchers, each with its own ActivityContract and a remembered
     * LauncherCallback wrapping the router. It then launches a remembered TranslationCoroutine
     * holding router, scope, context and both launchers.
     */
    public static final void drawActionButtons(SettingsModel router, JobHandle scope, UiComposer com, int i) {
        int i2;
        com.startRestartGroup(1001101944);
        if ((i & 6) == 0) {
            i2 = (com.changedInstance(router) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= com.changedInstance(scope) ? 32 : 16;
        }
        if (com.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            Context context = (Context) com.consume(AndroidLocals.LOCAL_CONTEXT);
            ActivityContract firstContract = new ActivityContract(0);
            boolean routerChanged = com.changedInstance(router);
            // These three rememberedValue calls take no key yet each yields its own value, so they
            // are told apart by order. Reordering the remember steps would hand a stored value to
            // the wrong step.
            Object firstCallback = com.rememberedValue();
            MarkerObject empty = CompositionMarkers.EMPTY;
            // The callback is rebuilt only when the router instance changes or the slot is empty;
            // otherwise the launcher receives the same stored callback object.
            if (routerChanged || firstCallback == empty) {
                firstCallback = new LauncherCallback(router, 0);
                com.updateRememberedValue(firstCallback);
            }
            ResultLauncher launcher = ResultLaunchers.remember(firstContract, (JobHandle) firstCallback, com);
            ActivityContract secondContract = new ActivityContract(4);
            boolean routerChanged2 = com.changedInstance(router);
            Object secondCallback = com.rememberedValue();
            if (routerChanged2 || secondCallback == empty) {
                secondCallback = new LauncherCallback(router, 1);
                com.updateRememberedValue(secondCallback);
            }
            ResultLauncher secondLauncher = ResultLaunchers.remember(secondContract, (JobHandle) secondCallback, com);
            // (i2 & 112) == 32 holds when scope's flags read changed. A new context or either new
            // launcher also rebuilds the coroutine.
            boolean invalid = com.changedInstance(router) | ((i2 & 112) == 32) | com.changedInstance(context) | com.changedInstance(launcher) | com.changedInstance(secondLauncher);
            Object remembered = com.rememberedValue();
            if (invalid || remembered == empty) {
                TranslationCoroutine coroutine = new TranslationCoroutine(router, scope, context, launcher, secondLauncher, null);
                com.updateRememberedValue(coroutine);
                remembered = coroutine;
            }
            // Its key is the constant UnitValue.INSTANCE, unlike the focusRequester key used by
            // drawSettingsPage.
            Effects.launched(com, (Lambda2) remembered, UnitValue.INSTANCE);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new SettingsUpdate(router, scope, i, 5);
        }
    }

    /**
     * Draws title and modifier inside a theme-shaped surface through SectionContent. The restart
     * block uses a different constructor, taking title first and then i.
     */
    public static final void drawSectionHeader(SectionTitle title, ScopeGuard modifier, UiComposer com, int i) {
        com.startRestartGroup(626872101);
        // Both change bits are ORed in unconditionally, so they combine with whatever bits the
        // caller already set.
        int i3 = i | (com.changedInstance(title) ? 4 : 2) | (com.changedInstance(modifier) ? 32 : 16);
        if (com.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
            Surfaces.surface(null, ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape, 0L, 0L, 0.0f, 0.0f, ComposableLambdas.remember(374696554, new SectionContent(modifier, title), com), com, 12582912, 125);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new SectionContent(title, modifier, i);
        }
    }

    /**
     * Draws a full-width plain button at least 56 high, with a circle shape, padding from
     * Paddings.paddingValues(2, 24.0f) and a label built from label and icon. In i2, bit 4
     * replaces modifier2 with ModifierCompanion.INSTANCE and bit 8 replaces icon with null.
     */
    public static final void drawOutlinedButton(String label, ScopeGuard modifier, UiModifier modifier2, IconImage icon, UiComposer com, int i, int i2) {
        int i3;
        UiModifier rowModifier;
        com.startRestartGroup(-1261329785);
        int i4 = i | (com.changed(label) ? 4 : 2) | (com.changedInstance(modifier) ? 32 : 16);
        int i5 = i2 & 4;
        // A defaulted modifier2 gets both bits (384), so no change check runs for it. All three
        // branches start rowModifier as modifier2.
        if (i5 != 0) {
            i4 |= 384;
            rowModifier = modifier2;
        } else if ((i & 384) == 0) {
            rowModifier = modifier2;
            if (com.changed(rowModifier)) {
                i4 |= 256;
            } else {
                i4 |= 128;
            }
        } else {
            rowModifier = modifier2;
        }
        int i6 = i2 & 8;
        if (i6 != 0) {
            i3 = i4 | 3072;
        } else {
            i3 = i4 | (((i & 4096) == 0 ? com.changed(icon) : com.changedInstance(icon)) ? 2048 : 1024);
        }
        // Mask 1171 covers bit 1 and the lower bits of label, modifier, modifier2 and icon. With
        // all of them unchanged, 2 | 16 | 128 | 1024 = 1170, so the second argument is false.
        if (com.shouldExecute(i3 & 1, (i3 & 1171) != 1170)) {
            // Defaults are applied only when drawing, after the change checks above have already
            // used the values passed in.
            if (i5 != 0) {
                rowModifier = ModifierCompanion.INSTANCE;
            }
            if (i6 != 0) {
                icon = null;
            }
            // (i3 >> 3) & 14 forwards modifier's bits, turning 16 and 32 into 2 and 4, as the
            // button's first argument. rowModifier is chained before FILL_WIDTH.
            Buttons.plainButton(modifier, SizeModifiers.heightIn(rowModifier.then(SizeModifiers.FILL_WIDTH), 56.0f, 0.0f, 2), false, RoundShapes.CIRCLE, null, null, null, Paddings.paddingValues(2, 24.0f), ComposableLambdas.remember(728772215, new ButtonLabel(label, icon), com), com, (i3 >> 3) & 14 | 0x30c00000, 372);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            // The restart block gets the possibly defaulted rowModifier and icon, together with
            // the original i and i2.
            UiModifier modifier3 = rowModifier;
            t.block = new RowButtonUpdate(label, modifier, modifier3, icon, i, i2);
        }
    }

    /**
     * Draws count inside a theme-shaped surface through BadgeContent. Count is compared with
     * changed rather than changedInstance, and a null count is passed on as is.
     */
    public static final void drawBadge(Integer count, UiComposer com, int i) {
        com.startRestartGroup(-528180387);
        int i2 = (com.changed(count) ? 4 : 2) | i;
        if (com.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            Surfaces.surface(null, ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape, 0L, 0L, 0.0f, 0.0f, ComposableLambdas.remember(1242324728, new BadgeContent(count), com), com, 12582912, 125);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new BadgeContent(i, count);
        }
    }

    /**
     * Draws a filled button at least 64 high, with its container in primary at 0.12 alpha, its
     * content in primary and both disabled colors transparent. It uses padding 6, 10, 6, 10 and a
     * label built from style and label.
     */
    public static final void drawTextButton(UiModifier modifier, IconImage style, String label, ScopeGuard modifier2, UiComposer com, int i) {
        com.startRestartGroup(986253826);
        int i3 = i | (com.changed(modifier) ? 4 : 2) | (com.changedInstance(style) ? 32 : 16) | (com.changed(label) ? 256 : 128) | (com.changedInstance(modifier2) ? 2048 : 1024);
        if (com.shouldExecute(i3 & 1, (i3 & 1171) != 1170)) {
            UiModifier buttonModifier = SizeModifiers.heightIn(modifier, 64.0f, 0.0f, 2);
            CornerShape shape = ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape;
            PaddingBox defaultPadding = ButtonStyles.contentPadding;
            CompositionLocalKey colorsKey = ColorSchemes.LOCAL_COLORS;
            long containerColor = ColorValues.withAlpha(0.12f, ((ColorPalette) com.consume(colorsKey)).primary);
            long contentColor = ((ColorPalette) com.consume(colorsKey)).primary;
            long transparent = ColorValues.TRANSPARENT;
            ColorPalette palette = (ColorPalette) com.consume(colorsKey);
            ButtonColorSet colors = palette.buttonColorsCache;
            // Default button colors are built once per palette and cached on it.
            if (colors == null) {
                // Disabled container and content take 0.12 and 0.38 alpha. The copy call below
                // then overrides all four colors with containerColor, contentColor and two
                // transparent values.
                colors = new ButtonColorSet(ColorSchemes.resolve(palette, PaletteTokens.CONTAINER), ColorSchemes.resolve(palette, PaletteTokens.CONTENT), ColorValues.withAlpha(0.12f, ColorSchemes.resolve(palette, PaletteTokens.DISABLED_CONTAINER)), ColorValues.withAlpha(0.38f, ColorSchemes.resolve(palette, PaletteTokens.DISABLED_CONTENT)));
                palette.buttonColorsCache = colors;
            }
            // (i3 >> 9) & 14 forwards modifier2's bits, turning 2048 into 4, as the button's first
            // argument.
            Buttons.filledButton(modifier2, buttonModifier, false, shape, colors.copy(containerColor, contentColor, transparent, transparent), null, new PaddingBox(6.0f, 10.0f, 6.0f, 10.0f), ComposableLambdas.remember(-1311249296, new ButtonLabel(style, label), com), com, ((i3 >> 9) & 14) | 0x30c00000);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new SettingsContentLambda(modifier, style, label, modifier2, i, 2);
        }
    }

    /**
     * Draws a theme-shaped surface whose FilePreviewContent holds file and router. The restart
     * block uses a different constructor, taking router first and then i.
     */
    public static final void drawFilePreview(SettingsModel router, File file, UiComposer com, int i) {
        com.startRestartGroup(842452394);
        int i3 = i | (com.changedInstance(router) ? 4 : 2) | (com.changedInstance(file) ? 32 : 16);
        if (com.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
            Surfaces.surface(null, ((ColorsTheme) com.consume(ThemeLocals.LOCAL_THEME)).cornerShape, 0L, 0L, 0.0f, 0.0f, ComposableLambdas.remember(1844248047, new FilePreviewContent(file, router), com), com, 12582912, 125);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new FilePreviewContent(router, file, i);
        }
    }

    /**
     * Draws a full-width outlined button at least 56 high, with a circle shape and a 1.0 border in
     * primary at 0.6 alpha. Its colors are outlined colors from primary, and its label comes from
     * LabelContent variant 2.
     */
    public static final void drawChip(String label, ScopeGuard modifier, UiComposer com, int i) {
        com.startRestartGroup(-2071570287);
        int i3 = i | (com.changed(label) ? 4 : 2) | (com.changedInstance(modifier) ? 32 : 16);
        if (com.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
            UiModifier chipModifier = SizeModifiers.heightIn(SizeModifiers.FILL_WIDTH, 56.0f, 0.0f, 2);
            CornerShape shape = RoundShapes.CIRCLE;
            PaddingBox defaultPadding = ButtonStyles.contentPadding;
            CompositionLocalKey colorsKey = ColorSchemes.LOCAL_COLORS;
            ButtonColorSet colors = ButtonStyles.outlinedColors(((ColorPalette) com.consume(colorsKey)).primary, com);
            long borderColor = ColorValues.withAlpha(0.6f, ((ColorPalette) com.consume(colorsKey)).primary);
            Buttons.outlinedButton(modifier, chipModifier, false, shape, colors, new StrokeBorder(1.0f, new ColorFill(borderColor)), Paddings.paddingValues(2, 24.0f), ComposableLambdas.remember(-1962747937, new LabelContent(2, label), com), com, 0x30c00030 | ((i3 >> 3) & 14), 292);
        } else {
            com.skipToGroupEnd();
        }
        ScopeUpdate t = com.endRestartGroup();
        if (t != null) {
            t.block = new ChipUpdate(label, modifier, i, 0);
        }
    }

    /**
     * Builds new constraints from the packed constraints j by passing 0, a computed width, 0 and
     * j's max height to ConstraintsFactory.create.
     */
    public static final long clampConstraint(long j, boolean isBottomSheet, int hideSystemBars, float positionInWindow) {
        int maxWidth;
        // The incoming width bound is kept only in these modes; otherwise width is unbounded.
        if (!isBottomSheet && hideSystemBars != 2 && hideSystemBars != 4 && hideSystemBars != 5 || !ConstraintsCodec.hasBoundedWidth(j)) {
            // && binds before ||, so this branch runs when j's width is unbounded, or when
            // isBottomSheet is false and hideSystemBars is not 2, 4 or 5 (for example, false with
            // mode 3).
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = ConstraintsCodec.maxWidth(j);
        }
        // If j's min width equals the chosen max, that max is used; otherwise the rounded position
        // is clamped between them. Example: bounds 0..400 in a bottom sheet with position 123.6
        // give 124, and position 512.0 gives 400. On the unbounded path only the min width limits
        // it.
        return ConstraintsFactory.create(0, ConstraintsCodec.minWidth(j) != maxWidth ? Ranges.coerceIn(Rounding.round(positionInWindow), ConstraintsCodec.minWidth(j), maxWidth) : maxWidth, 0, ConstraintsCodec.maxHeight(j));
    }
}
