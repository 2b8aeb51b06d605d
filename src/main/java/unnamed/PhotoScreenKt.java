/*
 * Builds the photo translation screen as composable functions that all draw through one Composer.
 * showPhotoScreen is the entry point. It remembers whether the device has a camera and a
 * configured CameraController, starts the side effects, and picks the body, header, footer,
 * overlay, result sheet and error dialog from the PhotoTranslateViewModel's state holders. Each
 * function opens a restart group, folds per-parameter change bits into a dirty mask, then composes
 * or skips to the group end, closes the group and registers an update block holding its arguments.
 * Lambdas, effects and measured layouts are cached in composer slots and rebuilt only when the
 * values they capture are reported changed. showPhotoGrid fits recognized text into its block by
 * searching font sizes, then hands the fitted state to showPhotoPreview or showActionSheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Size;

import com.ralbelix.translator.R;

import java.util.List;

/**
 * Holds only static composable functions and the layout constants they share. Dimensions are in dp
 * where they pass through SizeKt.size or density.toPx.
 */
public abstract class PhotoScreenKt {
    /**
     * Target resolution for image capture, used with RATIO_4_3 in showPhotoScreen. 2560 / 1920 is
     * exactly 4 / 3, so the target matches the chosen aspect ratio.
     */
    public static final Size PREVIEW_SIZE = new Size(2560, 1920);
    /**
     * Horizontal padding in dp inside each text block. showPhotoGrid converts it to pixels and
     * subtracts it twice from the block width before measuring text, and adds it twice to the text
     * width for the minimum box size.
     */
    public static final float BOX_PADDING;
    /**
     * Lower bound, in dp converted with density.toPx, of the font size search in showPhotoGrid. A
     * block whose own font is smaller still gets this size.
     */
    public static final float MIN_FONT_SIZE;
    /**
     * Diameter used by showLabel when bit 0x10 of its defaults argument is set.
     */
    public static final float LABEL_SIZE;
    /**
     * Outer diameter of the take photo button. The inner filled circle is 58, which leaves a 6 dp
     * ring on each side, and the 4 dp border is drawn inside that ring.
     */
    public static final float CAPTURE_BUTTON_SIZE;

    static {
        // Assigned once in the static initializer before any function can read them; being final,
        // they cannot change afterwards.
        BOX_PADDING = 2.0F;
        MIN_FONT_SIZE = 8.0F;
        LABEL_SIZE = 60.0F;
        CAPTURE_BUTTON_SIZE = 70.0F;
    }

    /**
     * Footer for a device with a camera and no pending bitmap. It wraps a lambda that receives the
     * view model, whether permission is GRANTED and whether a flash exists, inside showContentCard
     * using the caller's modifier.
     */
    public static final void showFlashAwareContent(PhotoTranslateViewModel viewModel, Context context, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(610246287);
        int dirty;
        // Slot 0 (bits 1 to 3) is left empty by a caller that has no knowledge of the argument, so
        // the composer compares the instance itself: 4 marks it changed, 2 unchanged. Bits the
        // caller already set are kept as they are.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Each later parameter owns the next 3-bit slot: the context uses 0x30 (16 or 32), the
        // modifier 0x180 (128 or 256).
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(context) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        boolean permissionGranted = false;
        // 0x93 selects bit 0 and the low bits of slots 0 to 2; it equals 146 only when all three
        // slots hold their unchanged code (2, 16, 128) and bit 0 is clear. Any changed argument
        // makes the second argument true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The status read here is the same value showPhotoScreen branches on. Only GRANTED
            // sets the flag; every other status leaves it false.
            if ((PermissionStatus) viewModel.sourceLanguageState.getValue() == PermissionStatus.GRANTED) {
                permissionGranted = true;
            }
            // The flash query runs only the first time this slot is empty. Later recompositions
            // reuse the stored Boolean even if the context argument changes, because the check is
            // not keyed on it.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerEmpty.INSTANCE) {
                remembered = context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
                composer.updateRememberedValue(remembered);
            }
            boolean hasFlash = (Boolean) remembered;
            // dirty >> 6 & 0xe moves the modifier's slot 2 bits into slot 0, which is
            // showContentCard's modifier slot. 0x30 fills slot 1, so showContentCard skips its own
            // comparison of the content lambda.
            showContentCard(modifier, ComposableLambdaKt.rememberComposableLambda(26092887, new FlashAwareContentLambda(viewModel, permissionGranted, hasFlash), composer), composer, dirty >> 6 & 0xe | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in this scope can trigger a
        // recomposition. Otherwise the block stores the original changed value and arguments so
        // the function can be re-invoked alone.
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ComposableUpdate(changed, 15, viewModel, context, modifier);
        }
    }

    /**
     * Shown when a camera exists and the status is neither GRANTED nor NOT_REQUESTED. Only the
     * button label depends on the status: DENIED_FOREVER gets the settings label, any other status
     * the allow camera label.
     */
    public static final void showCameraPermissionPrompt(PhotoTranslateViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(1714271599);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With a single parameter the mask is 3: the body is skipped only when slot 0 holds the
        // unchanged code 2 and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            int buttonText = (PermissionStatus) viewModel.sourceLanguageState.getValue() == PermissionStatus.DENIED_FOREVER ? R.string.photo_open_settings
                    : R.string.photo_allow_camera;
            // The click lambda is cached and rebuilt only when the view model instance changes, so
            // recompositions that just change the status keep the same lambda.
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onClick = composer.rememberedValue();
            if (viewModelChanged || onClick == ComposerEmpty.INSTANCE) {
                onClick = new ViewModelLambda(viewModel, 6);
                composer.updateRememberedValue(onClick);
            }
            // Passing 0 as changed makes showPermissionPrompt compare all four of its arguments
            // itself.
            showPermissionPrompt(R.drawable.camera, R.string.photo_camera_permission_description, buttonText, (Action) onClick, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new CameraPermissionUpdate(viewModel, changed, 1);
        }
    }

    /**
     * Binds the camera controller for the capture state. A disposable effect ties the controller
     * to the descriptor provider read from the composition local, a launched effect is keyed on
     * the translating flag, and the controller's view is hosted full size.
     */
    public static final void showCaptureControls(CameraController cameraController, boolean translating, Composer composer, int changed) {
        composer.startRestartGroup(-762845452);
        // Unlike most functions here, both slots are always compared, even if the caller already
        // set bits for them. translating uses composer.changed because it is a primitive.
        int dirty = (composer.changedInstance(cameraController) ? 4 : 2) | changed | (composer.changed(translating) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            DescriptorProvider descriptorProvider = (DescriptorProvider) composer.consume(LocalDescriptorProviderKt.LOCAL_DESCRIPTOR_PROVIDER);
            // The bind lambda captures both the controller and the provider, so it is rebuilt if
            // either instance changes; the bitwise | makes sure both comparisons are recorded.
            boolean bindChanged = composer.changedInstance(cameraController) | composer.changedInstance(descriptorProvider);
            Object onBind = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (bindChanged || onBind == empty) {
                onBind = new SwitchLambda(4, cameraController, descriptorProvider);
                composer.updateRememberedValue(onBind);
            }
            // Keyed by provider and controller, so replacing either one disposes the old binding
            // and runs the new lambda.
            BatchEffectKt.disposableEffect(descriptorProvider, cameraController, (ArgAction) onBind, composer);
            Boolean translatingKey = translating;
            // (dirty & 0x70) == 32 reads the translating slot computed above: 32 means it was
            // reported changed. Example: translating goes from false to true, slot 1 holds 32, and
            // the effect object is rebuilt.
            boolean effectChanged = composer.changedInstance(cameraController) | (dirty & 0x70) == 32;
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new CaptureControlsEffect(cameraController, translating, null);
                composer.updateRememberedValue(effect);
            }
            // The effect is keyed on the boxed translating value, so flipping it restarts the
            // effect with the block just built.
            BatchEffectKt.launchedEffect(composer, (EffectBlock) effect, translatingKey);
            FillModifier fillMaxSize = SizeKt.FILL_MAX_SIZE;
            boolean factoryChanged = composer.changedInstance(cameraController);
            Object factory = composer.rememberedValue();
            if (factoryChanged || factory == empty) {
                // The view factory depends only on the controller and is rebuilt when that
                // instance changes.
                factory = new Callback(8, cameraController);
                composer.updateRememberedValue(factory);
            }
            ArgAction viewFactory = (ArgAction) factory;
            // The update lambda captures nothing from this call, so it is created once and never
            // rebuilt.
            Object update = composer.rememberedValue();
            if (update == empty) {
                update = new RetryCallback(29);
                composer.updateRememberedValue(update);
            }
            CameraLayoutKt.androidView(viewFactory, fillMaxSize, (ArgAction) update, null, composer, 3120, 20);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new CaptureUpdate(cameraController, translating, changed, 2);
        }
    }

    /**
     * Shared layout for the permission and no-camera prompts: a centered column holding a 56 dp white
     * icon, a description 16 dp below and a button 24 dp below that.
     */
    public static final void showPermissionPrompt(int iconRes, int descriptionRes, int buttonTextRes, Action onClick, Composer composer, int changed) {
        composer.startRestartGroup(1127422142);
        // All four slots are always compared, so a caller passing 0, as both prompt functions do,
        // still gets correct skipping.
        int dirty = changed | (composer.changed(iconRes) ? 4 : 2) | (composer.changed(descriptionRes) ? 32 : 16) | (composer.changed(buttonTextRes) ? 256 : 128)
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 covers bit 0 and slots 0 to 3. It equals 1170 (0x492) only when icon, description,
        // button text and click handler are all unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // Fills the available space with 40 dp of horizontal padding and no vertical padding,
            // so long descriptions wrap before the screen edges.
            Modifier modifier = PaddingKt.paddingSymmetricDefault(SizeKt.FILL_MAX_SIZE, 40.0F, 0.0F, 2);
            // Centres the children both vertically and horizontally inside the padded area.
            ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.VERTICAL_CENTER, Alignment.CENTER_HORIZONTALLY, composer, 54);
            long keyHash = composer.compositionKey;
            // Folds the 64-bit composition key into an int by XOR of its halves. Example: key
            // 0x0000000100000002 gives 1 ^ 2 = 3.
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            // The modifier is materialized against the current composer before the node opens, so
            // it is ready to hand to the node's setter below.
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            // On first composition a new layout node is created; on recomposition the existing
            // node in the slot table is reused.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Measure policy, composition locals and key hash are applied before the init hook,
            // and the modifier last, to the node just opened or reused.
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, columnMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier iconModifier = SizeKt.size(companion, 56.0F);
            Painter painter = PainterResourcesKt.painterResource(iconRes, composer);
            long white = Color.WHITE;
            // The icon is 56 dp, tinted white, and has a null content description.
            IconKt.icon(painter, null, iconModifier, white, composer, 3512, 0);
            // Top padding of 16 dp separates the description from the icon; the other sides get 0.
            Modifier textModifier = PaddingKt.paddingOnlyDefault(companion, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            String description = IconResources.stringResource(descriptionRes, composer);
            // Uses the bodyMedium style of the typography provided by the composition local,
            // coloured white.
            TextStyle bodyMedium = ((Typography) composer.consume(LocalTypographyKt.LOCAL_TYPOGRAPHY)).bodyMedium;
            TextKt.text(description, textModifier, white, 0L, null, 0L, null, new TextOverflowStyle(3), 0L, 0, false, 0, 0, bodyMedium, composer, 432, 0, 130040);
            // The button sits 24 dp below the description. dirty >> 9 & 0xe moves the click
            // handler's slot 3 bits into the button's slot 0, where it takes its click handler.
            // The label lambda renders buttonTextRes.
            SwitchKt.button(onClick, PaddingKt.paddingOnlyDefault(companion, 0.0F, 24.0F, 0.0F, 0.0F, 13), false, null, null, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(455442084, new CameraContentLambda(buttonTextRes, 1), composer), composer, dirty >> 9 & 0xe | 0x30000030, 508);
            // end(true) closes the node opened by startReusableNode; it must pair with that call
            // before the restart group ends.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new PermissionPromptUpdate(iconRes, descriptionRes, buttonTextRes, onClick, changed);
        }
    }

    /**
     * Round icon button: a 15% white disc of the given size with a 26 dp tinted icon centred on
     * it. Bit 8 of defaults means no tint was given (white is used), and bit 0x10 means no size
     * was given (LABEL_SIZE is used).
     */
    public static final void showLabel(Painter painter, String contentDescription, Action onClick, long tint, float size, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(917528132);
        // Painter, description and click handler are always compared, so their slots ignore any
        // bits the caller set.
        int base = (composer.changedInstance(painter) ? 4 : 2) | changed | (composer.changed(contentDescription) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
        int tintDefault = defaults & 8;
        int dirty;
        if (tintDefault != 0) {
            // A defaulted tint gets 0xc00, both bits of slot 3. That is never the changed code
            // 2048, so a default tint never forces execution on its own.
            dirty = base | 0xc00;
        } else {
            dirty = base | (composer.changed(tint) ? 2048 : 1024);
        }
        int sizeDefault = defaults & 0x10;
        if (sizeDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(size) ? 16384 : 8192;
        }
        // 0x2493 versus 9362 (0x2492) tests that all five slots hold their unchanged code and bit
        // 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Defaults are resolved only on the executing path. Because tint and size are
            // reassigned here, the update block captures the resolved values together with
            // defaults, which resolve them the same way again.
            tint = tintDefault != 0 ? Color.WHITE : tint;
            if (sizeDefault != 0) {
                size = LABEL_SIZE;
            }
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Size first, then clipping to a circle, so the translucent background and the click
            // area are both round. Role 0 is attached to the click for accessibility.
            Modifier modifier = ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(SizeKt.size(companion, size), ShapesKt.CIRCLE), Color.withAlpha(0.15F, Color.WHITE), RectangleShapeKt.RECTANGLE), false, null, new AccessibilityRole(0), onClick, 11);
            BoxMeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Alignment.CENTER, false);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // Forwards the painter, description and tint bits of dirty to the icon and fixes the
            // slot used for its size modifier.
            IconKt.icon(painter, contentDescription, SizeKt.size(companion, 26.0F), tint, composer, dirty & 0x1c00 | (dirty & 0xe | 0x188 | dirty & 0x70), 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new LabelUpdate(painter, contentDescription, onClick, tint, size, changed, defaults);
        }
    }

    /**
     * Card layout shared by the footers: the caller's modifier, widened to full width, gets a 25%
     * black background and 40 dp horizontal and 20 dp vertical padding, and the content lambda is
     * laid out in a column centred on both axes.
     */
    public static final void showContentCard(Modifier modifier, ContentSlot content, Composer composer, int changed) {
        composer.startRestartGroup(-285707128);
        int dirty;
        if ((changed & 6) == 0) {
            // The modifier is compared with changed rather than changedInstance, so an equal
            // modifier counts as unchanged.
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Padding comes after the background, so the dark band covers the padding too.
            Modifier cardModifier = PaddingKt.paddingSymmetric(BackgroundKt.background(modifier.then(SizeKt.FILL_MAX_WIDTH), Color.withAlpha(0.25F, Color.BLACK), RectangleShapeKt.RECTANGLE), 40.0F, 20.0F);
            HorizontalAlignment centerHorizontally = Alignment.CENTER_HORIZONTALLY;
            ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.VERTICAL_CENTER, centerHorizontally, composer, 54);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, columnMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // dirty >> 3 & 0xe passes the content slot's bits as the lambda's own slot 0 change
            // bits.
            content.invoke(composer, dirty >> 3 & 0xe);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ContentCardUpdate(modifier, content, changed, 3);
        }
    }

    /**
     * Draws nothing itself. It registers a photo picker launcher and a permission launcher and
     * starts one launched effect that receives the view model, both launchers, the context, the
     * controller and the latest callbacks.
     */
    public static final void showCameraView(PhotoTranslateViewModel viewModel, CameraController cameraController, ArgAction onExpensiveAction, Action showPaywall, Composer composer, int changed) {
        composer.startRestartGroup(2087730699);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(cameraController) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onExpensiveAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(showPaywall) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Context context = (Context) composer.consume(LocalContextKt.LOCAL_CONTEXT);
            Activity activity = (Activity) composer.consume(LocalActivityKt.LOCAL_ACTIVITY);
            // rememberUpdatedState keeps the newest onExpensiveAction and showPaywall readable
            // from a long-running effect without making them effect keys.
            UpdatedState currentExpensiveAction = SnapshotStateKt.rememberUpdatedState(onExpensiveAction, composer);
            UpdatedState currentShowPaywall = SnapshotStateKt.rememberUpdatedState(showPaywall, composer);
            // A new contract object is built on each execution; only the result callback below is
            // cached.
            CallbackHolder pickerContract = new CallbackHolder(1);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onPickerResult = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (viewModelChanged || onPickerResult == empty) {
                // The picker result callback captures only the view model and is rebuilt when that
                // instance changes.
                onPickerResult = new Callback(7, viewModel);
                composer.updateRememberedValue(onPickerResult);
            }
            SideEffectState pickerLauncher = SnapshotEffectKt.rememberLauncher(pickerContract, (ArgAction) onPickerResult, composer);
            CallbackHolder permissionContract = new CallbackHolder(2);
            boolean permissionChanged = composer.changedInstance(activity) | composer.changedInstance(viewModel);
            Object onPermissionResult = composer.rememberedValue();
            if (permissionChanged || onPermissionResult == empty) {
                // The permission result callback captures the activity from the composition local
                // as well as the view model, so either instance changing rebuilds it.
                onPermissionResult = new SwitchLambda(3, activity, viewModel);
                composer.updateRememberedValue(onPermissionResult);
            }
            SideEffectState permissionLauncher = SnapshotEffectKt.rememberLauncher(permissionContract, (ArgAction) onPermissionResult, composer);
            // The effect block is rebuilt when any captured value changes; the bitwise | makes
            // sure each comparison is recorded.
            boolean effectChanged = composer.changedInstance(viewModel) | composer.changed(currentExpensiveAction) | composer.changed(currentShowPaywall) | composer.changedInstance(permissionLauncher)
                    | composer.changedInstance(context) | composer.changedInstance(cameraController) | composer.changedInstance(pickerLauncher);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                CameraViewEffect cameraViewEffect = new CameraViewEffect(viewModel, permissionLauncher, context, cameraController, pickerLauncher, currentExpensiveAction, currentShowPaywall, null);
                composer.updateRememberedValue(cameraViewEffect);
                effect = cameraViewEffect;
            }
            // The key is the constant UnitKey.INSTANCE, so the key itself never changes between
            // compositions; only the block stored in the slot does.
            BatchEffectKt.launchedEffect(composer, (EffectBlock) effect, UnitKey.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new CameraViewUpdate(viewModel, cameraController, onExpensiveAction, showPaywall, changed);
        }
    }

    /**
     * Shows the translation results in a modal sheet coloured with the scheme's surface colour.
     * Closing the sheet calls the view model through the cached dismiss lambda, and the content
     * lambda receives the list and the view model.
     */
    public static final void showItemList(PhotoTranslateViewModel viewModel, List list, Composer composer, int changed) {
        composer.startRestartGroup(1478346462);
        int dirty;
        if ((changed & 6) == 0) {
            // Here the caller's bits are OR'd before the instance check result; the outcome is the
            // same as in the other functions.
            dirty = changed | (composer.changedInstance(viewModel) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(list) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onDismiss = composer.rememberedValue();
            if (viewModelChanged || onDismiss == ComposerEmpty.INSTANCE) {
                // The dismiss lambda captures only the view model and is rebuilt when that
                // instance changes.
                onDismiss = new ViewModelLambda(viewModel, 4);
                composer.updateRememberedValue(onDismiss);
            }
            LazyListKt.modalSheet((Action) onDismiss, null, null, 0.0F, false, null, ((ColorScheme) composer.consume(LocalColorSchemeKt.LOCAL_COLOR_SCHEME)).surface, 0L, 0L, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-458455108, new ComposeContentLambda(1, list, viewModel), composer), composer, 0, 8126);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ScopeUpdateTagged(viewModel, list, changed, 7);
        }
    }

    /**
     * Full-screen dim overlay with a white spinner. The changed argument comes first here because
     * the function has no other parameters, and it is the only input to the skip decision: any
     * nonzero value makes the second argument true.
     */
    public static final void showLoadingIndicator(int changed, Composer composer) {
        composer.startRestartGroup(-2008378775);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            // A 30% black scrim over the whole area, so the content below stays visible.
            Modifier background = BackgroundKt.background(SizeKt.FILL_MAX_SIZE, Color.withAlpha(0.3F, Color.BLACK), RectangleShapeKt.RECTANGLE);
            Object onClick = composer.rememberedValue();
            if (onClick == ComposerEmpty.INSTANCE) {
                // The click handler captures nothing and is cached once.
                onClick = new ZeroFactory(8);
                composer.updateRememberedValue(onClick);
            }
            // Consumes clicks so the content below cannot be touched while loading
            Modifier modifier = ClickableKt.clickable(background, true, null, null, (Action) onClick, 14);
            BoxMeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Alignment.CENTER, false);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // The indicator is centred by the box's CENTER policy.
            ProgressIndicatorKt.circularProgressIndicator(null, Color.WHITE, 0.0F, 0L, 0, 0.0F, composer, 48, 61);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new LoadingUpdate(changed, 18);
        }
    }

    /**
     * Used when the device has no camera. It reuses the permission prompt layout with the gallery
     * icon, the no camera description and the choose from gallery label; the click goes to the
     * view model through a cached lambda.
     */
    public static final void showNoCameraPrompt(PhotoTranslateViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(696634721);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onClick = composer.rememberedValue();
            if (viewModelChanged || onClick == ComposerEmpty.INSTANCE) {
                onClick = new ViewModelLambda(viewModel, 5);
                composer.updateRememberedValue(onClick);
            }
            // Passes 0 as changed, so showPermissionPrompt compares its arguments itself.
            showPermissionPrompt(R.drawable.gallery, R.string.photo_no_camera_description, R.string.photo_choose_from_gallery, (Action) onClick, composer,
                    0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // Shares the CameraPermissionUpdate class with showCameraPermissionPrompt; the two
            // differ only in the final argument, 0 here and 1 there.
            scopeUpdateEndRestartGroup.block = new CameraPermissionUpdate(viewModel, changed, 0);
        }
    }

    /**
     * Compact text block: a yellow box with 2 dp rounded corners whose width and height are
     * clamped between minSize and maxSize. The text is drawn in the primary colour at the fitted
     * font size and line limit from previewState, and a click calls onClick.
     */
    public static final void showPhotoPreview(String text, PhotoPreviewState previewState, long minSize, long maxSize, Action onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(474028282);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(previewState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(minSize) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(maxSize) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onClick) ? 16384 : 8192;
        }
        // Bit 0x20 of defaults means the caller gave no modifier. Every branch keeps the argument
        // for now; it is swapped for the empty companion only when the body executes.
        int modifierDefault = defaults & 0x20;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // A defaulted modifier fills slot 5 with 0x30000, so it never counts as changed.
            dirty |= 0x30000;
            currentModifier = modifier;
        } else if ((0x30000 & changed) == 0) {
            currentModifier = modifier;
            dirty |= composer.changed(modifier) ? 131072 : 65536;
        } else {
            currentModifier = modifier;
        }
        // 0x12493 versus 74898 (0x12492) tests that all six slots are unchanged and bit 0 is
        // clear.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            if (modifierDefault != 0) {
                currentModifier = ModifierCompanion.INSTANCE;
            }
            // Width bounds, then height bounds, then the rounded clip, the yellow fill and the
            // click, and BOX_PADDING last as horizontal padding. Because the padding comes after
            // the background, it insets the text inside the yellow area instead of around it.
            Modifier boxModifier = PaddingKt.paddingSymmetricDefault(ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(SizeKt.heightIn(SizeKt.widthIn(currentModifier, DpSize.width(minSize), DpSize.width(maxSize)), DpSize.height(minSize), DpSize.height(maxSize)), ShapesKt.roundedCornerShape(2.0F)),
                    Colors.COLOR_YELLOW, RectangleShapeKt.RECTANGLE), false, null, null, onClick, 15), BOX_PADDING, 0.0F, 2);
            // Text is anchored to the top centre, so a block taller than its text keeps the text
            // at the top.
            BoxMeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Alignment.TOP_CENTER, false);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // Font size and line limit come from the state fitted in showPhotoGrid. Only the
            // text's own change bits are forwarded, with a fixed value in slot 4.
            TextOverlayKt.basicText(text, null, new TextStyle(Colors.COLOR_PRIMARY, previewState.fontSize, null, 0L, 0, 0, 0L, 16777212), 2, false, previewState.maxLines, 0, composer, dirty & 0xe | 0x6000,
                    938);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new PhotoPreviewUpdate(text, previewState, minSize, maxSize, onClick, currentModifier, changed, defaults);
        }
    }

    /**
     * Places one recognized text block over the photo. It scales the block and text bounds by the
     * grid's scale, finds the largest font that fits the block, and reports overflow through a
     * keyed effect. It then shows the block either inline with showPhotoPreview or, when expanded,
     * inside showActionSheet.
     */
    public static final void showPhotoGrid(ZoneInfo zoneInfo, DayInfo dayInfo, PhotoBounds photoBounds, TranslationBlockGrid translationBlockGrid, boolean expanded, Action onClick, Action onOverflow, Action onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(1990700451);
        // All eight slots are always compared, so any bits the caller set for them are only OR'd
        // in.
        int dirty = changed | (composer.changed(zoneInfo) ? 4 : 2) | (composer.changed(dayInfo) ? 32 : 16) | (composer.changed(photoBounds) ? 256 : 128) | (composer.changed(translationBlockGrid) ? 2048 : 1024)
                | (composer.changed(expanded) ? 16384 : 8192) | (composer.changedInstance(onClick) ? 131072 : 65536) | (composer.changedInstance(onOverflow) ? 1048576 : 524288)
                | (composer.changedInstance(onDismiss) ? 8388608 : 4194304);
        // 0x492493 versus 4793490 (0x492492) tests that all eight slots are unchanged and bit 0 is
        // clear.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Density density = (Density) composer.consume(LocalDensityKt.LOCAL_DENSITY);
            TextMeasurer textMeasurer = TextMeasurerKt.rememberTextMeasurer(composer);
            // Padding in pixels for the current density; it is used for the width available to the
            // text and for the minimum box width.
            float paddingPx = density.toPx(BOX_PADDING);
            float boundsWidth = photoBounds.right - photoBounds.left;
            float scale = translationBlockGrid.scale;
            // Block size in pixels is the photo bounds times the grid scale. Example: bounds 100
            // by 40 at scale 2 give 200 by 80.
            float width = boundsWidth * scale;
            float height = (photoBounds.bottom - photoBounds.top) * scale;
            PhotoBounds textBounds = dayInfo.bounds;
            // The text's own bounds, from dayInfo, are scaled by the same factor, as is its font
            // size in the next lines.
            float textWidth = (textBounds.right - textBounds.left) * scale;
            float textHeight = (textBounds.bottom - textBounds.top) * scale;
            float fontSizePx = dayInfo.fontSize * scale;
            // The fitted layout is cached and recomputed only when the text, the scaled width or
            // height, or the scaled font size changes. A change in density alone does not
            // invalidate it.
            boolean layoutChanged = composer.changed(zoneInfo.text) | composer.changed(width) | composer.changed(height) | composer.changed(fontSizePx);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (layoutChanged || remembered == empty) {
                String text = zoneInfo.text;
                float availableWidth = width - paddingPx * 2.0F;
                // The width available to the text is never below 1 px. Example: width 3 px and
                // padding 2 px give 3 - 4 = -1, which is raised to 1.
                float maxWidth = availableWidth < 1.0F ? 1.0F : availableWidth;
                float minFontPx = density.toPx(MIN_FONT_SIZE);
                // The upper bound is at least the minimum, so a block whose font is smaller than
                // MIN_FONT_SIZE collapses the search range to the minimum.
                float maxFontPx = Math.max(fontSizePx, minFontPx);
                // The measurer wraps the text measurer, text, density and available width, so the
                // search below varies only the font size.
                BlockMeasurer blockMeasurer = new BlockMeasurer(textMeasurer, text, density, maxWidth);
                // Largest font size between the minimum and the block's own size that fits the block height
                float fontPx = FitTextSearch.findLargest(minFontPx, maxFontPx, new FitTextSearchStep(blockMeasurer, height, 1));
                // Measures again at the chosen size to get the actual layout whose height and line
                // count decide overflow.
                TextLayoutResult textLayoutResult = (TextLayoutResult) blockMeasurer.measure(fontPx);
                boolean visualOverflow = textLayoutResult.hasVisualOverflow();
                long layoutSize = textLayoutResult.size;
                boolean overflowing;
                // The low 32 bits of the packed size are the layout height. The text overflows if
                // the layout reports visual overflow or that height exceeds the block height.
                if (!visualOverflow && !((int) (layoutSize & 0xffffffffL) > height)) {
                    overflowing = false;
                } else {
                    overflowing = true;
                }
                int maxLines;
                if (overflowing) {
                    // As many lines as fit at the average line height
                    maxLines = (int) (height / ((float) (int) (layoutSize & 0xffffffffL) / textLayoutResult.multiParagraph.lineCount));
                    // A result below 1 is raised to 1, so the preview always shows at least one
                    // line.
                    if (maxLines < 1) {
                        maxLines = 1;
                    }
                } else {
                    // Text that fits gets no line limit.
                    maxLines = Integer.MAX_VALUE;
                }
                // The chosen pixel size is converted back to sp, because the preview builds its
                // TextStyle from this value.
                long fontSize = density.toSp(fontPx);
                PhotoPreviewState state = new PhotoPreviewState(maxLines, fontSize, overflowing);
                composer.updateRememberedValue(state);
                remembered = state;
            }
            PhotoPreviewState photoPreviewState = (PhotoPreviewState) remembered;
            Boolean overflowKey = photoPreviewState.overflowing;
            // Rebuilt when the fitted state changes or when (0x380000 & dirty) == 1048576, which
            // is slot 6 (onOverflow) holding its changed code.
            boolean overflowChanged = composer.changed(photoPreviewState) | (0x380000 & dirty) == 1048576;
            Object overflowEffect = composer.rememberedValue();
            if (overflowChanged || overflowEffect == empty) {
                overflowEffect = new PhotoGridEffect(photoPreviewState, onOverflow, null, 15);
                composer.updateRememberedValue(overflowEffect);
            }
            // Keyed on the overflow flag, so the effect restarts only when the block switches
            // between fitting and overflowing.
            BatchEffectKt.launchedEffect(composer, (EffectBlock) overflowEffect, overflowKey);
            // 2048 is the changed code for slot 3 (the grid) and 256 for slot 2 (the bounds);
            // either rebuilds the offset lambda, which captures both.
            boolean offsetChanged = (dirty & 0x1c00) == 2048 | (dirty & 0x380) == 256;
            Object offset = composer.rememberedValue();
            if (offsetChanged || offset == empty) {
                offset = new SwitchLambda(5, translationBlockGrid, photoBounds);
                composer.updateRememberedValue(offset);
            }
            // The block is positioned by an offset computed lazily from the grid and the bounds.
            Modifier offsetModifier = OffsetKt.offset((ArgAction) offset);
            // 4 is the changed code for slot 0, so the semantics lambda is rebuilt only when
            // zoneInfo changed.
            boolean zoneChanged = (dirty & 0xe) == 4;
            Object semantics = composer.rememberedValue();
            if (zoneChanged || semantics == empty) {
                semantics = new Callback(9, zoneInfo);
                composer.updateRememberedValue(semantics);
            }
            Modifier modifier = SemanticsKt.semantics(offsetModifier, (ArgAction) semantics);
            // The maximum size is the whole scaled block, converted to dp.
            long maxSize = DpSizeKt.dpSize(density.toDp(width), density.toDp(height));
            float paddedTextWidth = paddingPx * 2.0F + textWidth;
            // The minimum size is the padded text width and the text height, each capped at the
            // block size. Example: block 200 px wide, text 150 px, padding 2 px gives 154; text
            // 198 px gives 202, capped to 200.
            long minSize = DpSizeKt.dpSize(density.toDp(!(paddedTextWidth > width) ? paddedTextWidth : width), density.toDp(!(textHeight > height) ? textHeight : height));
            // The two branches open replaceable groups with distinct keys, so switching between
            // sheet and inline preview replaces the slots instead of reusing them.
            if (expanded) {
                composer.startReplaceableGroup(50824109);
                // dirty >> 21 & 0xe moves onDismiss's slot 7 bits into slot 0 of showActionSheet;
                // 0x180 fills slot 2 for the content lambda so it is not compared there.
                showActionSheet(onDismiss, modifier, ComposableLambdaKt.rememberComposableLambda(-1199882627, new BlockContent(zoneInfo, photoPreviewState, minSize, maxSize, onClick), composer), composer, dirty >> 21 & 0xe | 0x180);
                composer.end(false);
            } else {
                composer.startReplaceableGroup(51004250);
                // dirty >> 3 & 0xe000 moves onClick's slot 5 bits into slot 4, where
                // showPhotoPreview takes onClick. Its other slots stay empty, so they are compared
                // inside showPhotoPreview.
                showPhotoPreview(zoneInfo.text, photoPreviewState, minSize, maxSize, onClick, modifier, composer, dirty >> 3 & 0xe000, 0);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new PhotoGridUpdate(zoneInfo, dayInfo, photoBounds, translationBlockGrid, expanded, onClick, onOverflow, onDismiss, changed);
        }
    }

    /**
     * Draws the pending bitmap on a full-size canvas through a lambda that also receives the view
     * model, the density and a cached Paint.
     */
    public static final void showBitmapPreview(PhotoTranslateViewModel viewModel, Bitmap bitmap, Composer composer, int changed) {
        composer.startRestartGroup(1961558477);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(bitmap) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Density density = (Density) composer.consume(LocalDensityKt.LOCAL_DENSITY);
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerEmpty.INSTANCE) {
                // Flag 1 is Paint.ANTI_ALIAS_FLAG. The Paint is created once and reused on every
                // draw and recomposition.
                remembered = new Paint(1);
                composer.updateRememberedValue(remembered);
            }
            Paint paint = (Paint) remembered;
            CanvasKt.canvas(SizeKt.FILL_MAX_SIZE, null, ComposableLambdaKt.rememberComposableLambda(-422589257, new ComposableBlock(bitmap, viewModel, density, paint), composer), composer, 3078);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ScopeUpdateTagged(viewModel, bitmap, changed, 9);
        }
    }

    /**
     * Top-level screen. It remembers the camera check and a configured CameraController and starts
     * camera, login and preview effects. It then stacks body, header, footer and loading overlay
     * in a black box padded by photoSource, and composes the result sheet and error dialog outside
     * that box.
     */
    public static final void showPhotoScreen(PhotoTranslateViewModel photoTranslateViewModel, PhotoSource photoSource, LoginEvent loginEvent, Action onLoggedOut, ArgAction onExpensiveAction, Action showPaywall, Composer composer, int changed) {
        // The state holders are read into locals before the group opens; their values are read
        // later, at each branch.
        MutableState sourceLanguageState = photoTranslateViewModel.sourceLanguageState;
        MutableState pendingDialog = photoTranslateViewModel.pendingDialog;
        composer.startRestartGroup(1515628607);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(photoTranslateViewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(photoSource) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // Bit 0x200 in the caller's slot 2 switches loginEvent to an instance comparison;
            // without it the event is compared with changed.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(loginEvent) : composer.changedInstance(loginEvent)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onLoggedOut) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onExpensiveAction) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(showPaywall) ? 131072 : 65536;
        }
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            ProvidableLocal localContext = LocalContextKt.LOCAL_CONTEXT;
            Context context = (Context) composer.consume(localContext);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (remembered == empty) {
                // The camera check runs once and is stored, so body and footer branching stays
                // stable across recompositions.
                remembered = context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
                composer.updateRememberedValue(remembered);
            }
            Boolean hasCameraKey = (Boolean) remembered;
            boolean hasCamera = hasCameraKey;
            AspectRatioChoice aspectRatio = AspectRatioChoice.RATIO_4_3;
            Context controllerContext = (Context) composer.consume(localContext);
            Object rememberedController = composer.rememberedValue();
            // The controller is created and configured only on first composition; later passes
            // reuse the stored instance.
            if (rememberedController == empty) {
                CameraController controller = new CameraController(controllerContext);
                rememberedController = controller;
                // Image capture only, in capture mode 1, at PREVIEW_SIZE
                Threads.checkMainThread();
                int previousUseCases = controller.enabledUseCases;
                // Switches the controller to use case value 1 only if it differs. The previous
                // value is captured in the UseCaseRestore passed to the restart.
                if (1 != previousUseCases) {
                    controller.enabledUseCases = 1;
                    Threads.checkMainThread();
                    Threads.checkMainThread();
                    controller.startCameraAndTrackStates(new UseCaseRestore(rememberedController, previousUseCases, 2));
                }
                Threads.checkMainThread();
                // Capture mode 1 is applied, and the camera restarted, only when the current image
                // capture uses another mode.
                if (controller.imageCapture.captureMode != 1) {
                    controller.recreateImageCapture(1, true);
                    controller.startCameraAndTrackStates(null);
                }
                TargetResolution targetResolution = new TargetResolution(PREVIEW_SIZE);
                CaptureResolutionSelector resolutionSelector = new CaptureResolutionSelector(aspectRatio, targetResolution);
                Threads.checkMainThread();
                // The selector was just constructed, so it can never be the same reference as the
                // controller's current one. This branch therefore always installs it and recreates
                // image capture with the current mode.
                if (controller.imageCaptureResolutionSelector != resolutionSelector) {
                    controller.imageCaptureResolutionSelector = resolutionSelector;
                    Threads.checkMainThread();
                    controller.recreateImageCapture(controller.imageCapture.captureMode, true);
                    controller.startCameraAndTrackStates(null);
                }
                // The controller is stored only after full configuration, so later passes never
                // see a half-configured instance.
                composer.updateRememberedValue(rememberedController);
            }
            CameraController cameraController = (CameraController) rememberedController;
            int viewModelFlags = dirty & 0xe;
            int shifted = dirty >> 6;
            // dirty >> 6 moves onExpensiveAction's slot 4 to slot 2 (0x380) and showPaywall's slot
            // 5 to slot 3 (0x1c00), matching showCameraView's order. The view model bits stay in
            // slot 0 and the controller's slot is left for showCameraView to compare.
            showCameraView(photoTranslateViewModel, cameraController, onExpensiveAction, showPaywall, composer, shifted & 0x1c00 | (shifted & 0x380 | viewModelFlags));
            // The login effect is rebuilt when loginEvent is reported changed (256, or an instance
            // change under the 0x200 flag), when the view model instance changes, or when
            // onLoggedOut's slot holds 2048.
            boolean loginChanged = ((dirty & 0x380) == 256 || (dirty & 0x200) != 0 && composer.changedInstance(loginEvent)) | composer.changedInstance(photoTranslateViewModel) | (dirty & 0x1c00) == 2048;
            Object loginEffect = composer.rememberedValue();
            if (loginChanged || loginEffect == empty) {
                loginEffect = new SuspendTaskLambda(loginEvent, photoTranslateViewModel, onLoggedOut, null, 5);
                composer.updateRememberedValue(loginEffect);
            }
            // Keyed on loginEvent, so each new event restarts the effect.
            BatchEffectKt.launchedEffect(composer, (EffectBlock) loginEffect, loginEvent);
            boolean previewChanged = composer.changedInstance(photoTranslateViewModel) | composer.changedInstance(context);
            Object previewCallback = composer.rememberedValue();
            if (previewChanged || previewCallback == empty) {
                // hasCamera is captured here, but since it is remembered once it never changes;
                // the callback is rebuilt only for a new view model or context.
                previewCallback = new CameraPreviewLambda(0, photoTranslateViewModel, context, hasCamera);
                composer.updateRememberedValue(previewCallback);
            }
            // The preview effect is keyed on the stored camera Boolean.
            CameraPreviewEffectKt.cameraPreviewEffect(hasCameraKey, null, (ArgAction) previewCallback, composer, 6);
            boolean hasPendingBitmap = (Bitmap) pendingDialog.getValue() != null;
            boolean backChanged = composer.changedInstance(photoTranslateViewModel);
            Object onBack = composer.rememberedValue();
            if (backChanged || onBack == empty) {
                onBack = new ViewModelLambda(photoTranslateViewModel, 0);
                composer.updateRememberedValue(onBack);
            }
            // Back is intercepted only while a bitmap is pending; otherwise the handler is
            // disabled.
            TimerKt.backHandler(hasPendingBitmap, (Action) onBack, composer, 0, 0);
            // Insets from photoSource are applied before the black background, so the background
            // covers only the padded area.
            Modifier rootModifier = BackgroundKt.background(PaddingKt.paddingValues(SizeKt.FILL_MAX_SIZE, photoSource), Color.BLACK, RectangleShapeKt.RECTANGLE);
            BoxMeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Alignment.CONTENT_ALIGNMENT, false);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // The body is chosen in this order: a pending bitmap, then the no camera prompt, then
            // capture controls when GRANTED, then the permission prompt for any status except
            // NOT_REQUESTED, else nothing. Example: camera present and status DENIED gives the
            // permission prompt.
            Bitmap bitmap = (Bitmap) pendingDialog.getValue();
            if (bitmap != null) {
                composer.startReplaceableGroup(1696652391);
                showBitmapPreview(photoTranslateViewModel, bitmap, composer, viewModelFlags);
                composer.end(false);
            } else if (!hasCamera) {
                composer.startReplaceableGroup(1696654333);
                showNoCameraPrompt(photoTranslateViewModel, composer, viewModelFlags);
                composer.end(false);
            } else if ((PermissionStatus) sourceLanguageState.getValue() == PermissionStatus.GRANTED) {
                composer.startReplaceableGroup(1696658233);
                // 0 is passed because showCaptureControls compares both of its arguments itself.
                showCaptureControls(cameraController, (Boolean) photoTranslateViewModel.isTranslating.getValue(), composer, 0);
                composer.end(false);
            } else if ((PermissionStatus) sourceLanguageState.getValue() != PermissionStatus.NOT_REQUESTED) {
                composer.startReplaceableGroup(1696663205);
                showCameraPermissionPrompt(photoTranslateViewModel, composer, viewModelFlags);
                composer.end(false);
            } else {
                // An empty group keeps the group structure in place when no body is drawn.
                composer.startReplaceableGroup(1056992477);
                composer.end(false);
            }
            BiasAlignment headerAlignment = Alignment.HEADER_ALIGNMENT;
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The header is aligned in the box, padded 16 dp on every side and stretched to full
            // width.
            Modifier headerModifier = PaddingKt.paddingAll(boxScope.align(companion, headerAlignment), 16.0F).then(SizeKt.FILL_MAX_WIDTH);
            String translationJob = (String) photoTranslateViewModel.translationJob.getValue();
            String isBusy = (String) photoTranslateViewModel.isBusy.getValue();
            boolean startChanged = composer.changedInstance(photoTranslateViewModel);
            Object onStartClick = composer.rememberedValue();
            // Three separate cached lambdas call the view model with distinct tags; each is
            // rebuilt only when the view model instance changes.
            if (startChanged || onStartClick == empty) {
                onStartClick = new ViewModelLambda(photoTranslateViewModel, 1);
                composer.updateRememberedValue(onStartClick);
            }
            Action startAction = (Action) onStartClick;
            boolean middleChanged = composer.changedInstance(photoTranslateViewModel);
            Object onMiddleClick = composer.rememberedValue();
            if (middleChanged || onMiddleClick == empty) {
                onMiddleClick = new ViewModelLambda(photoTranslateViewModel, 2);
                composer.updateRememberedValue(onMiddleClick);
            }
            Action middleAction = (Action) onMiddleClick;
            boolean endChanged = composer.changedInstance(photoTranslateViewModel);
            Object onEndClick = composer.rememberedValue();
            if (endChanged || onEndClick == empty) {
                onEndClick = new ViewModelLambda(photoTranslateViewModel, 3);
                composer.updateRememberedValue(onEndClick);
            }
            // The card receives the three actions plus the current translationJob and isBusy
            // strings.
            TitledCardKt.titledCard(startAction, middleAction, (Action) onEndClick, translationJob, isBusy, headerModifier, null, composer, 0, 64);
            Modifier footerModifier = boxScope.align(companion, Alignment.FOOTER_ALIGNMENT);
            // The footer follows the body choice: the banner for a pending bitmap, the flash-aware
            // card when a camera exists, nothing otherwise.
            if (bitmap != null) {
                composer.startReplaceableGroup(1057596698);
                showBannerContent(photoTranslateViewModel, footerModifier, composer, viewModelFlags);
                composer.end(false);
            } else if (hasCamera) {
                composer.startReplaceableGroup(1057684273);
                showFlashAwareContent(photoTranslateViewModel, context, footerModifier, composer, viewModelFlags);
                composer.end(false);
            } else {
                composer.startReplaceableGroup(1057757309);
                composer.end(false);
            }
            // The overlay is composed after the header and footer, so it covers them and takes
            // their clicks while isCompleted holds true.
            if ((Boolean) photoTranslateViewModel.isCompleted.getValue()) {
                composer.startReplaceableGroup(1057793207);
                showLoadingIndicator(0, composer);
                composer.end(false);
            } else {
                composer.startReplaceableGroup(1057829725);
                composer.end(false);
            }
            // Closes the root box; the result sheet and the error dialog below are composed
            // outside it.
            composer.end(true);
            List translationResults = (List) photoTranslateViewModel.translationResults.getValue();
            // Each branch opens a group with its own key, so a null list and a present list never
            // share slots.
            if (translationResults == null) {
                composer.startReplaceableGroup(-896741138);
                composer.end(false);
            } else {
                composer.startReplaceableGroup(-896741137);
                showItemList(photoTranslateViewModel, translationResults, composer, viewModelFlags);
                composer.end(false);
            }
            // The error dialog is shown only while the dialog state is non-null.
            ErrorDialogState errorDialogState = (ErrorDialogState) photoTranslateViewModel.dialogState.getValue();
            if (errorDialogState == null) {
                composer.startReplaceableGroup(-896661251);
                composer.end(false);
            } else {
                composer.startReplaceableGroup(-896661250);
                DialogKt.errorDialog(errorDialogState, composer, 0);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new PhotoScreenUpdate(photoTranslateViewModel, photoSource, loginEvent, onLoggedOut, onExpensiveAction, showPaywall, changed);
        }
    }

    /**
     * Footer shown while a bitmap is pending: a content card whose lambda receives the view model
     * and is built with the tag 22.
     */
    public static final void showBannerContent(PhotoTranslateViewModel viewModel, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1963475274);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // dirty >> 3 & 0xe moves the modifier's slot 1 bits into showContentCard's modifier
            // slot 0, and 0x30 fills its content slot.
            showContentCard(modifier, ComposableLambdaKt.rememberComposableLambda(-1603399662, new TranslationRouter(22, viewModel), composer), composer, dirty >> 3 & 0xe | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ScopeUpdateTagged(viewModel, modifier, changed, 8);
        }
    }

    /**
     * Circular capture button: a 70 dp ring with a 4 dp border around a 58 dp filled circle, both
     * in the scheme's primary colour, dropped to 40% alpha when disabled. A disabled button is
     * also not clickable.
     */
    public static final void showTakePhotoButton(boolean enabled, Action onClick, Composer composer, int changed) {
        composer.startRestartGroup(46012029);
        // Both slots are always compared; enabled uses composer.changed because it is a primitive.
        int dirty = (composer.changed(enabled) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            long color;
            // Each colour branch opens its own replaceable group, and the single end call after
            // the if closes whichever one was opened.
            if (enabled) {
                composer.startReplaceableGroup(1267890596);
                color = ((ColorScheme) composer.consume(LocalColorSchemeKt.LOCAL_COLOR_SCHEME)).primary;
            } else {
                composer.startReplaceableGroup(1267891663);
                color = Color.withAlpha(0.4F, ((ColorScheme) composer.consume(LocalColorSchemeKt.LOCAL_COLOR_SCHEME)).primary);
            }
            composer.end(false);
            String label = IconResources.stringResource(R.string.photo_take_photo, composer);
            float buttonSize = CAPTURE_BUTTON_SIZE;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier sized = SizeKt.size(companion, buttonSize);
            RoundedShape circle = ShapesKt.CIRCLE;
            Modifier clipped = ClipKt.clip(sized, circle);
            ColorHolder borderColor = new ColorHolder(color);
            // The photo label string becomes the click label for accessibility, together with role
            // 0; the border sits inside the clipped circle.
            Modifier modifier = ClickableKt.clickable(clipped.then(new BorderElement(4.0F, borderColor, circle)), enabled, label, new AccessibilityRole(0), onClick, 8);
            BoxMeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Alignment.CENTER, false);
            long keyHash = composer.compositionKey;
            int compositeKey = (int) (keyHash ^ keyHash >>> 32);
            CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            NodeFactory constructor = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set(composer, ComposeUiNodeSetters.SET_COMPOSITION_LOCALS, currentCompositionLocalMap);
            Updater.setCompositeKeyHash(composer, compositeKey, ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH);
            Updater.init(composer, ComposeUiNodeSetters.ON_INIT);
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized);
            // The inner circle is centred by the box policy and uses the same colour as the
            // border.
            BoxKt.box(BackgroundKt.background(ClipKt.clip(SizeKt.size(companion, 58.0F), circle), color, RectangleShapeKt.RECTANGLE), composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            // Shares the CaptureUpdate class with showCaptureControls through a different
            // constructor taking enabled, onClick and changed.
            scopeUpdateEndRestartGroup.block = new CaptureUpdate(enabled, onClick, changed);
        }
    }

    /**
     * Bottom sheet wrapper: it remembers a sheet state, starts an effect keyed on that state, and
     * hands the state, modifier, dismiss handler and content to the sheet.
     */
    public static final void showActionSheet(Action onDismiss, Modifier modifier, ContentSlot content, Composer composer, int changed) {
        composer.startRestartGroup(-617909580);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 0x93 versus 146 tests that onDismiss, modifier and content are all unchanged and bit 0
        // is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModalSheetState modalSheetState = ModalSheetKt.rememberSheetState(48, 5, composer);
            boolean stateChanged = composer.changedInstance(modalSheetState);
            Object effect = composer.rememberedValue();
            if (stateChanged || effect == ComposerEmpty.INSTANCE) {
                // The effect captures the sheet state and is rebuilt when that state instance
                // changes.
                effect = new ActionSheetEffect(modalSheetState, null, 2);
                composer.updateRememberedValue(effect);
            }
            // Keyed on the state, so a new sheet state restarts the effect.
            BatchEffectKt.launchedEffect(composer, (EffectBlock) effect, modalSheetState);
            // The shifts forward this function's slots to the sheet's parameters: the modifier to
            // slot 3 (0x1c00), onDismiss to slot 4 (0xe000), and the content's bits into a higher
            // slot, with 0x30 fixing slot 1.
            ModalSheetKt.sheet(SheetValueKt.sheetValue(2, 0, composer), ModalSheetDefaults.DEFAULT_STYLE, modalSheetState, modifier, onDismiss, false, content, composer,
                    0x30 | dirty << 6 & 0x1c00 | dirty << 12 & 0xe000 | dirty << 18 & 0xe000000, 224);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ComposableUpdate(changed, 16, onDismiss, modifier, content);
        }
    }
}
