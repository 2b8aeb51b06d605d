/*
 * Hosts the translator's main screen as a Compose hierarchy inside an Android activity. The
 * constructor registers an injection listener, sets up a lazily resolved MainViewModel holder and
 * builds the map of four top-level tabs with their labels. onCreate installs edge-to-edge, runs
 * initInjection (which performs the base onCreate), reads the launch intent only on a fresh start,
 * and then installs or reuses a ComposeView. Screen keeps a remembered back stack of tabs and
 * wires remembered callbacks, effects and the child composables handlePermissionRequests,
 * updateSnackbar and showScaffold. The lazily created MainComponent and the view model are shared
 * by every path; onResume and onNewIntent feed further work into the view model.
 */
package com.ralbelix.translator.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.ralbelix.translator.R;

import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.Action;
import unnamed.ActivityComponentImpl;
import unnamed.ActivityResults;
import unnamed.AndroidLocals;
import unnamed.AppTheme;
import unnamed.ArrayUtils;
import unnamed.BackCallback;
import unnamed.BackHandlers;
import unnamed.BaseActivity;
import unnamed.CallbackRouter;
import unnamed.ClassReference;
import unnamed.ColorRole;
import unnamed.ColorSchemes;
import unnamed.ColorTokensSet;
import unnamed.ColorUtils;
import unnamed.ComponentBuilder;
import unnamed.ComponentLambda;
import unnamed.ComponentOwner;
import unnamed.ComponentViewModel;
import unnamed.ComposableLambdas;
import unnamed.ComposerEmpty;
import unnamed.ComposerEmptyHolder;
import unnamed.CompositionKey;
import unnamed.CompositionLocals;
import unnamed.ContentLambda;
import unnamed.ContentSlot;
import unnamed.ContextEffect;
import unnamed.ContextTracker;
import unnamed.Coroutines;
import unnamed.EdgeToEdgeApi31;
import unnamed.EdgeToEdgeLegacy;
import unnamed.EffectBlock;
import unnamed.EffectRecompose;
import unnamed.Effects;
import unnamed.EntryPoints;
import unnamed.Equality;
import unnamed.ErrorDialogHolder;
import unnamed.ErrorLogger;
import unnamed.ExclusiveRunner;
import unnamed.ExtraTab;
import unnamed.ExtrasStore;
import unnamed.FactoryEntryPoint;
import unnamed.FileTab;
import unnamed.InjectListener;
import unnamed.InjectingViewModelFactory;
import unnamed.JavaClasses;
import unnamed.JobHandle;
import unnamed.LanguagePair;
import unnamed.LayoutDefaults;
import unnamed.ListUtils;
import unnamed.MainComponent;
import unnamed.MainTabs;
import unnamed.MainViewModel;
import unnamed.ManagedLauncher;
import unnamed.MapMerge;
import unnamed.MessageEffect;
import unnamed.MutableExtras;
import unnamed.MutableValue;
import unnamed.NavigationTokens;
import unnamed.PhotoTab;
import unnamed.PlatformHandler;
import unnamed.ProviderSource;
import unnamed.RefreshTask;
import unnamed.RestartScope;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResumeTask;
import unnamed.Scaffold;
import unnamed.ScaffoldContent;
import unnamed.ScaffoldRecompose;
import unnamed.ScreenContent;
import unnamed.ScreenRecompose;
import unnamed.SessionHandle;
import unnamed.StateFactory;
import unnamed.StateList;
import unnamed.StateListIterator;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tab;
import unnamed.TabActionLambda;
import unnamed.TabEffect;
import unnamed.TabLabel;
import unnamed.TabListCallback;
import unnamed.TabSelectLambda;
import unnamed.TextEffect;
import unnamed.TextTab;
import unnamed.ThemeColors;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.ViewModelAction;
import unnamed.ViewModelHolder;
import unnamed.ViewModelKeys;
import unnamed.ViewModelProviderFactory;
import unnamed.ViewModelScope;
import unnamed.ViewTreeLifecycle;
import unnamed.ViewTreeSavedState;
import unnamed.ViewTreeStoreOwner;
import unnamed.VoiceTab;

/**
 * Activity that owns the dependency component used for injection and composition locals, and
 * renders everything through Compose functions that take a UiComposer plus change bits.
 */
public final class MainActivity extends BaseActivity implements ComponentOwner {
    public static final int INITIAL_FLAGS;
    /**
     * Volatile so that a reference published inside the synchronized block of getComponent is seen
     * by threads that read it without taking the lock.
     */
    public volatile MainComponent component;
    public SessionHandle sessionHandle;
    /**
     * Guards the one-time creation of component in getComponent; no other code in this class locks
     * on it.
     */
    public final Object lock = new Object();
    public boolean injected = false;
    /**
     * Resolves MainViewModel lazily through the store, factory and extras producers set in the
     * constructor; read it only through getViewModel.
     */
    public final ViewModelHolder viewModelProvider;
    /**
     * Keys are the four top-level tab singletons and values their labels; Screen uses containsKey
     * on the top of the back stack to decide whether the user is on a top-level tab.
     */
    public final Map tabs;

    static {
        INITIAL_FLAGS = 0;
    }

    public MainActivity() {
        // If the tracker already holds a context, the listener runs at once; in both cases it is
        // also added to the listener set, so registration does not depend on whether a context
        // exists yet.
        InjectListener injectListener = new InjectListener(this);
        ContextTracker tracker = contextTracker;
        BaseActivity activity = (BaseActivity) tracker.context;
        if (activity != null) {
            injectListener.onContextAvailable(activity);
        }
        ((CopyOnWriteArraySet) tracker.listeners).add(injectListener);
        // The same lambda class is used three times; the trailing int picks which producer it acts
        // as, and each instance is stored in the matching holder field below.
        ComponentLambda factoryProducer = new ComponentLambda(this, 0);
        ClassReference viewModelClass = JavaClasses.kotlinClass(MainViewModel.class);
        ComponentLambda storeProducer = new ComponentLambda(this, 1);
        ComponentLambda extrasProducer = new ComponentLambda(this, 2);
        ViewModelHolder holder = new ViewModelHolder();
        holder.viewModelClass = viewModelClass;
        holder.storeProducer = storeProducer;
        holder.factoryProducer = factoryProducer;
        holder.extrasProducer = extrasProducer;
        viewModelProvider = holder;
        TextTab textTab = TextTab.INSTANCE;
        // Each label pairs a string resource with a drawable; the four entries below join each tab
        // singleton to its label in the order text, voice, photo, file.
        TabLabel textLabel = new TabLabel(R.string.text, R.drawable.character_bubble);
        LanguagePair textEntry = new LanguagePair(textTab, textLabel);
        VoiceTab voiceTab = VoiceTab.INSTANCE;
        TabLabel voiceLabel = new TabLabel(R.string.voice, R.drawable.people);
        LanguagePair voiceEntry = new LanguagePair(voiceTab, voiceLabel);
        PhotoTab photoTab = PhotoTab.INSTANCE;
        TabLabel photoLabel = new TabLabel(R.string.photo, R.drawable.photo);
        LanguagePair photoEntry = new LanguagePair(photoTab, photoLabel);
        FileTab fileTab = FileTab.INSTANCE;
        TabLabel fileLabel = new TabLabel(R.string.file, R.drawable.file);
        tabs = MapMerge.mapOf(textEntry, voiceEntry, photoEntry, new LanguagePair(fileTab, fileLabel));
    }

    // Navigation item colors; 16L marks an unspecified color that falls back to the theme defaults.
    public static ColorTokensSet resolveColors(UiComposer composer) {
        // The explicit colors come from the current theme: primary for selected icon and text,
        // primary at 15% alpha for the indicator, onSurface for unselected items, and transparent
        // for the disabled pair.
        CompositionKey themeKey = ColorSchemes.LOCAL_THEME_COLORS;
        long selectedIcon = ((ThemeColors) composer.consume(themeKey)).primary;
        long selectedText = ((ThemeColors) composer.consume(themeKey)).primary;
        long indicator = ColorUtils.withAlpha(0.15F, ((ThemeColors) composer.consume(themeKey)).primary);
        long unselectedIcon = ((ThemeColors) composer.consume(themeKey)).onSurface;
        long unselectedText = ((ThemeColors) composer.consume(themeKey)).onSurface;
        long disabled = ColorUtils.TRANSPARENT;
        ThemeColors scheme = (ThemeColors) composer.consume(themeKey);
        ColorTokensSet defaults = scheme.navigationColors;
        // The token-based defaults are built once per scheme object and cached on it, so later
        // calls reuse them; the disabled defaults are the unselected roles at 38% alpha.
        if (defaults == null) {
            ColorRole unselectedIconRole;
            ColorRole unselectedTextRole;
            defaults = scheme.navigationColors = new ColorTokensSet(
                    ColorSchemes.fromRole(scheme, NavigationTokens.SELECTED_ICON),
                    ColorSchemes.fromRole(scheme, NavigationTokens.SELECTED_TEXT),
                    ColorSchemes.fromRole(scheme, NavigationTokens.INDICATOR),
                    ColorSchemes.fromRole(scheme, unselectedIconRole = NavigationTokens.UNSELECTED_ICON),
                    ColorSchemes.fromRole(scheme, unselectedTextRole = NavigationTokens.UNSELECTED_TEXT),
                    ColorUtils.withAlpha(0.38F, ColorSchemes.fromRole(scheme, unselectedIconRole)),
                    ColorUtils.withAlpha(0.38F, ColorSchemes.fromRole(scheme, unselectedTextRole)));
        }
        // Each slot keeps the explicit color unless it equals 16L, in which case the cached
        // default is used. The ternaries are written in both orders but mean the same thing; for
        // example disabled is always ColorUtils.TRANSPARENT, so both disabled colors come from the
        // defaults only if that constant is 16L.
        long selectedIconColor = selectedIcon != 16L ? selectedIcon : defaults.selectedIconColor;
        long selectedTextColor = selectedText != 16L ? selectedText : defaults.selectedTextColor;
        long indicatorColor = indicator == 16L ? defaults.indicatorColor : indicator;
        long unselectedIconColor = unselectedIcon == 16L ? defaults.unselectedIconColor : unselectedIcon;
        long unselectedTextColor = unselectedText == 16L ? defaults.unselectedTextColor : unselectedText;
        long disabledIconColor = disabled != 16L ? disabled : defaults.disabledIconColor;
        long disabledTextColor = disabled == 16L ? defaults.disabledTextColor : disabled;
        return new ColorTokensSet(selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor,
                unselectedTextColor, disabledIconColor, disabledTextColor);
    }

    @Override
    public final Object getCompositionLocals() {
        // Goes through getComponent, so the first call creates the component if needed.
        return getComponent().getCompositionLocals();
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory in an injecting factory built from the activity
        // component's view model keys; requireNonNull makes a null default fail immediately
        // instead of inside the wrapper.
        ViewModelProviderFactory delegate = super.getDefaultViewModelProviderFactory();
        // The entry point result is cast straight to ActivityComponentImpl, so any other
        // implementation throws ClassCastException here.
        ActivityComponentImpl activityComponent = (ActivityComponentImpl) (FactoryEntryPoint) EntryPoints.get(this, FactoryEntryPoint.class);
        ViewModelKeys keys = activityComponent.getViewModelKeys();
        ComponentBuilder builder = new ComponentBuilder(25, activityComponent.appComponent, activityComponent.retainedComponent);
        return new InjectingViewModelFactory(keys, Objects.requireNonNull(delegate), builder);
    }

    public final void showScaffold(Tab content, JobHandle jobHandle, ExclusiveRunner exclusiveRunner, ContentSlot contentSlot, UiComposer composer, int i) {
        composer.startRestartGroup(672149165);
        // dirty merges the caller's bits with per-argument change bits. For example, with content,
        // jobHandle and this all unchanged the local bits are 2|16|8192 = 8210. Masked by 0x2493
        // that still falls short of 9362 by 0x480, so the second shouldExecute argument is false
        // only when the caller's bits add 128 and 1024 and bit 0 is clear.
        int dirty = i | (composer.changed(content) ? 4 : 2) | (composer.changedInstance(jobHandle) ? 32 : 16) | (composer.changedInstance(this) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // The banner flag is read during composition and passed by value into the scaffold
            // content lambda, along with the tab and jobHandle.
            boolean booleanValue = (Boolean) getViewModel().bannerVisible.getValue();
            long containerColor = ColorUtils.CONTAINER_COLOR;
            // The three composable slots are the banner-aware ScaffoldContent, a router holding
            // the shared exclusiveRunner, and the content wrapped from contentSlot, laid out over
            // CONTAINER_COLOR.
            Scaffold.layout(null, null, ComposableLambdas.composableLambda(-1315122424, new ScaffoldContent(this, booleanValue, content, jobHandle), composer),
                    ComposableLambdas.composableLambda(-1989189209, new CallbackRouter(17, exclusiveRunner), composer), null, 0, containerColor, 0L, null,
                    ComposableLambdas.composableLambda(-1814800258, new ContentLambda(6, contentSlot), composer), composer, 806882688, 435);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup may return null; when it returns a scope, that scope gets a
        // ScaffoldRecompose holding the same arguments so a later restart can call back in with
        // them.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScaffoldRecompose(this, content, jobHandle, exclusiveRunner, contentSlot, i, 2);
        }
    }

    public final void handlePermissionRequests(MainViewModel viewModel, ResultLauncher launcher, UiComposer composer, int i) {
        composer.startRestartGroup(-1599609849);
        int dirty = (composer.changedInstance(viewModel) ? 4 : 2) | i | (composer.changedInstance(launcher) ? 32 : 16);
        // The activity's change bits are computed here only when the caller left the 0x180 slot
        // empty; Screen fills that slot from its own dirty bits.
        if ((i & 0x180) == 0) {
            dirty |= composer.changedInstance(this) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            PlatformHandler platformHandler = (PlatformHandler) composer.consume(CompositionLocals.LOCAL_PLATFORM_HANDLER);
            // The effect object is rebuilt whenever the view model, activity, launcher, platform
            // handler or context instance differs from the last composition.
            boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(this) | composer.changedInstance(launcher)
                    | composer.changedInstance(platformHandler) | composer.changedInstance(context);
            Object effect = composer.rememberedValue();
            // The remembered slot holds EMPTY on first composition, so the effect is created then
            // even if nothing reports a change.
            if (changed || effect == ComposerEmptyHolder.EMPTY) {
                effect = new ContextEffect(viewModel, this, launcher, platformHandler, context, null, 5);
                composer.updateRememberedValue(effect);
            }
            // The key is the constant UnitValue.INSTANCE, so the key itself never changes between
            // compositions.
            Effects.launchedEffect(composer, (EffectBlock) effect, UnitValue.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Tag 14 and the argument order here are what EffectRecompose receives to call
            // handlePermissionRequests again; updateSnackbar passes tag 13 instead.
            scope.block = new EffectRecompose(i, 14, this, viewModel, launcher);
        }
    }

    public final void Screen(MainViewModel viewModel, UiComposer composer, int i) {
        composer.startRestartGroup(1579661604);
        int dirty = (composer.changedInstance(viewModel) ? 4 : 2) | i | (composer.changedInstance(this) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Created only on first composition and starting with just TextTab; later compositions
            // reuse the same list, so pushed and popped tabs persist across recompositions.
            Object rememberedStack = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
            if (rememberedStack == empty) {
                Tab[] initialTabs = {TextTab.INSTANCE};
                StateList createdStack = new StateList();
                createdStack.addAll(ArrayUtils.asList(initialTabs));
                composer.updateRememberedValue(createdStack);
                rememberedStack = createdStack;
            }
            StateList backStack = (StateList) rememberedStack;
            boolean selectChanged = composer.changedInstance(viewModel);
            Object rememberedSelect = composer.rememberedValue();
            if (selectChanged || rememberedSelect == empty) {
                // The selection callback is rebuilt only when the view model instance changes;
                // backStack is remembered and so stays the same object.
                rememberedSelect = new TabSelectLambda(25, viewModel, backStack);
                composer.updateRememberedValue(rememberedSelect);
            }
            JobHandle onTabSelected = (JobHandle) rememberedSelect;
            boolean activityChanged = composer.changedInstance(this);
            Object rememberedPop = composer.rememberedValue();
            if (activityChanged || rememberedPop == empty) {
                // The pop action is keyed on the activity instance and captures the same
                // remembered back stack.
                rememberedPop = new TabActionLambda(1, backStack, this);
                composer.updateRememberedValue(rememberedPop);
            }
            Action popTab = (Action) rememberedPop;
            Object rememberedFirst = composer.rememberedValue();
            // Both nullable states are created once with no change check and handed unchanged to
            // ScreenContent on every composition.
            if (rememberedFirst == empty) {
                rememberedFirst = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedFirst);
            }
            MutableValue firstValue = (MutableValue) rememberedFirst;
            Object rememberedSecond = composer.rememberedValue();
            if (rememberedSecond == empty) {
                rememberedSecond = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedSecond);
            }
            MutableValue secondValue = (MutableValue) rememberedSecond;
            // Not remembered: a new callback object is made on each composition.
            TabListCallback tabListCallback = new TabListCallback(17, backStack, viewModel, false);
            boolean onTopLevelTab;
            // For example, with stack [TextTab] the top is a map key, so onTopLevelTab is true; if
            // the top is neither a key of tabs nor ExtraTab, it is false.
            if (!tabs.containsKey(ListUtils.last(backStack)) && !Equality.areEqual(ListUtils.last(backStack), ExtraTab.INSTANCE)) {
                onTopLevelTab = false;
            } else {
                onTopLevelTab = true;
            }
            ResultContract contract = new ResultContract(3);
            boolean resultChanged = composer.changedInstance(viewModel);
            Object rememberedResult = composer.rememberedValue();
            if (resultChanged || rememberedResult == empty) {
                // The result callback is keyed on the view model only; the contract object is
                // created anew each composition.
                rememberedResult = new ResultCallback(25, viewModel);
                composer.updateRememberedValue(rememberedResult);
            }
            ManagedLauncher launcher = ActivityResults.rememberLauncher(contract, (JobHandle) rememberedResult, composer);
            Boolean topLevelKey = onTopLevelTab;
            // The back callback is rebuilt when onTopLevelTab flips or the view model changes, and
            // onTopLevelTab is also passed as the handler's first argument.
            boolean backChanged = composer.changedFlag(onTopLevelTab) | composer.changedInstance(viewModel);
            Object rememberedBack = composer.rememberedValue();
            if (backChanged || rememberedBack == empty) {
                rememberedBack = new BackCallback(onTopLevelTab, viewModel, 2);
                composer.updateRememberedValue(rememberedBack);
            }
            BackHandlers.backHandler(topLevelKey, null, (JobHandle) rememberedBack, composer, 0);
            // viewModelBits keeps the view model's change bits in the lowest slot; shifting left
            // by 3 moves the activity's bits from 0x70 to 0x380. For example, an unchanged
            // activity gives 16, which becomes 128, so handlePermissionRequests sees its 0x180
            // slot filled and skips its own changedInstance(this).
            int viewModelBits = dirty & 0xe;
            int activityBits = dirty << 3 & 0x380;
            handlePermissionRequests(viewModel, launcher, composer, viewModelBits | 0x40 | activityBits);
            // A single runner is remembered for the whole screen and shared by the update snackbar
            // effect and the scaffold content.
            Object rememberedRunner = composer.rememberedValue();
            if (rememberedRunner == empty) {
                rememberedRunner = new ExclusiveRunner();
                composer.updateRememberedValue(rememberedRunner);
            }
            ExclusiveRunner exclusiveRunner = (ExclusiveRunner) rememberedRunner;
            updateSnackbar(viewModel, exclusiveRunner, composer, activityBits | (viewModelBits | 0x30));
            // The current homeRequested value is the effect key, while the effect object itself is
            // rebuilt only when the view model or onTopLevelTab changes.
            Boolean homeRequested = (Boolean) viewModel.homeRequested.getValue();
            boolean homeChanged = composer.changedInstance(viewModel) | composer.changedFlag(onTopLevelTab);
            Object rememberedHome = composer.rememberedValue();
            if (homeChanged || rememberedHome == empty) {
                rememberedHome = new TabEffect(viewModel, onTopLevelTab, backStack, null, 0);
                composer.updateRememberedValue(rememberedHome);
            }
            Effects.launchedEffect(composer, (EffectBlock) rememberedHome, homeRequested);
            // True when any tab on the back stack needs a permission.
            boolean needsPermission;
            // Breaking out of notFound falls through to false; breaking out of found skips it. An
            // empty stack also gives false. For example, with [TextTab, PhotoTab] the result is
            // true only if PERMISSION_TABS contains one of those two tabs.
            found: {
                notFound: {
                    if (!backStack.isEmpty()) {
                        ListIterator iterator = backStack.listIterator();
                        Tab tab;
                        do {
                            StateListIterator stackIterator = (StateListIterator) iterator;
                            if (!stackIterator.hasNext()) {
                                break notFound;
                            }
                            tab = (Tab) stackIterator.next();
                        } while (!MainTabs.PERMISSION_TABS.contains(tab));
                        needsPermission = true;
                        break found;
                    }
                }
                needsPermission = false;
            }
            // This effect runs keyed on both the permissionsRequested value and needsPermission;
            // its object is rebuilt when the view model or needsPermission changes.
            Boolean permissionsRequested = (Boolean) viewModel.permissionsRequested.getValue();
            Boolean needsPermissionKey = needsPermission;
            boolean permissionChanged = composer.changedInstance(viewModel) | composer.changedFlag(needsPermission);
            Object rememberedPermission = composer.rememberedValue();
            if (permissionChanged || rememberedPermission == empty) {
                TabEffect permissionEffect = new TabEffect(viewModel, needsPermission, backStack, null, 1);
                composer.updateRememberedValue(permissionEffect);
                rememberedPermission = permissionEffect;
            }
            Effects.launchedEffectWithKeys(permissionsRequested, needsPermissionKey, (EffectBlock) rememberedPermission, composer);
            // sharedText is set by handleIntent; the effect below is keyed on this value.
            String sharedText = (String) viewModel.sharedText.getValue();
            boolean textActionChanged = composer.changedInstance(viewModel);
            Object rememberedTextAction = composer.rememberedValue();
            if (textActionChanged || rememberedTextAction == empty) {
                rememberedTextAction = new ViewModelAction(viewModel, 2);
                composer.updateRememberedValue(rememberedTextAction);
            }
            Action textAction = (Action) rememberedTextAction;
            // Unlike the instance checks above, the text effect is rebuilt by comparing the string
            // with changed, while the action beside it is keyed only on the view model.
            boolean textChanged = composer.changed(sharedText);
            Object rememberedText = composer.rememberedValue();
            if (textChanged || rememberedText == empty) {
                rememberedText = new TextEffect(sharedText, backStack, null, 11);
                composer.updateRememberedValue(rememberedText);
            }
            Effects.launchedEffect(composer, (EffectBlock) rememberedText, sharedText);
            // Every remembered piece (back stack, callbacks, runner and both nullable states) is
            // passed into ScreenContent, which renders inside AppTheme.
            AppTheme.content(false, false, ComposableLambdas.composableLambda(158323974, new ScreenContent(backStack, this, onTabSelected, sharedText, textAction, popTab, tabListCallback, viewModel, exclusiveRunner, firstValue, secondValue), composer), composer,
                    384);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the view model so a recomposition can call Screen again with
            // the same arguments.
            scope.block = new ScreenRecompose(this, viewModel, i, 21);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= 31 ? new EdgeToEdgeApi31(this) : new EdgeToEdgeLegacy(23, this)).install();
        // initInjection performs super.onCreate, so it must run before the intent is read or any
        // content is set.
        initInjection(bundle);
        // A non-null bundle means the activity is being recreated, so the launch intent is not
        // applied a second time.
        if (bundle == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        }
        CallbackRouter callbackRouter = new CallbackRouter(16, this);
        ContentSlot content = new ContentSlot(callbackRouter, true, -933143025);
        ViewGroup.LayoutParams layoutParams = LayoutDefaults.DEFAULT_PARAMS;
        // The first child of the content frame is reused when it is already a ComposeView; the
        // early return then skips the owner setup below.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each owner tag is set only when the decor view has none, so the new ComposeView can find
        // a lifecycle, view model store and saved-state owner once it is attached.
        if (ViewTreeLifecycle.find(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeStoreOwner.find(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedState.find(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, LayoutDefaults.DEFAULT_PARAMS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder lives in ComponentViewModel, and initInjection sets extras only when they are
        // null, so clearing them here lets the next activity instance supply fresh ones.
        ErrorDialogHolder holder = getComponent().holder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Intents that reach an already running activity go through the same parsing as the launch
        // intent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainViewModel viewModel = getViewModel();
        // Both tasks are launched on every resume in the view model's scope, a refresh task first
        // and then a resume task.
        Coroutines.launch(ViewModelScope.of(viewModel), null, null, new RefreshTask(viewModel, false, null, 0), 3);
        Coroutines.launch(ViewModelScope.of(viewModel), null, null, new ResumeTask(viewModel, null, 8), 3);
    }

    public final void updateSnackbar(MainViewModel viewModel, ExclusiveRunner exclusiveRunner, UiComposer composer, int i) {
        composer.startRestartGroup(1178922974);
        int dirty = (composer.changedInstance(viewModel) ? 4 : 2) | i;
        // Only the view model's own bits are computed here; the runner's and the activity's bits
        // come from the caller, which Screen supplies.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The message and button label are resolved during composition, so a change in either
            // rebuilds the effect with the new strings.
            String downloadedMessage = StringResources.get(R.string.update_downloaded, composer);
            String restartLabel = StringResources.get(R.string.update_restart, composer);
            Boolean updateDownloaded = (Boolean) viewModel.updateDownloaded.getValue();
            boolean changed = composer.changedInstance(viewModel) | composer.changed(downloadedMessage) | composer.changed(restartLabel);
            Object effect = composer.rememberedValue();
            if (changed || effect == ComposerEmptyHolder.EMPTY) {
                effect = new MessageEffect(viewModel, exclusiveRunner, downloadedMessage, restartLabel, null, 13);
                composer.updateRememberedValue(effect);
            }
            // The effect is keyed on updateDownloaded, so a change in that flag is what this
            // composable reacts to; the runner passed in is the one Screen shares.
            Effects.launchedEffect(composer, (EffectBlock) effect, updateDownloaded);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new EffectRecompose(i, 13, this, viewModel, exclusiveRunner);
        }
    }

    public final MainComponent getComponent() {
        // Double-checked locking: the outer check avoids locking once the component exists, and
        // the inner check stops two threads that both saw null from each creating one.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new MainComponent(this);
                }
            }
        }
        return this.component;
    }

    public final MainViewModel getViewModel() {
        // The first call resolves the view model through the producers in viewModelProvider; the
        // cast assumes the holder yields a MainViewModel.
        return (MainViewModel) this.viewModelProvider.getValue();
    }

    // Takes text from a PROCESS_TEXT or plain-text SEND intent and passes it to the view model.
    public final void handleIntent(Intent intent) {
        // PROCESS_TEXT takes priority and uses its own extra. Otherwise a SEND intent with type
        // text/plain uses EXTRA_TEXT, and every other intent yields nothing.
        String action = intent.getAction();
        String type = intent.getType();
        CharSequence processText = intent.getCharSequenceExtra("android.intent.extra.PROCESS_TEXT");
        CharSequence sharedText = intent.getCharSequenceExtra("android.intent.extra.TEXT");
        boolean isProcessText = Equality.areEqual(action, "android.intent.action.PROCESS_TEXT");
        String text = null;
        if (!isProcessText) {
            if (Equality.areEqual(action, "android.intent.action.SEND") && Equality.areEqual(type, "text/plain")) {
                processText = sharedText;
            } else {
                processText = null;
            }
        }
        if (processText != null) {
            String candidate = processText.toString();
            if (candidate != null) {
                // Blank text is dropped, and kept text is cut to its first 100000 characters; for
                // example, a 150000-character share keeps 100000.
                if (StringUtils.isBlank(candidate)) {
                    candidate = null;
                }
                if (candidate != null) {
                    text = StringUtils.take(100000, candidate);
                }
            }
        }
        // When no usable text is found, the current sharedText value is left unchanged rather than
        // cleared.
        if (text == null) {
            return;
        }
        getViewModel().sharedText.setValue(text);
    }

    public final void initInjection(Bundle bundle) {
        // The base onCreate runs here rather than in onCreate, so anything that needs the created
        // activity must come after initInjection.
        super.onCreate(bundle);
        MainComponent component = getComponent();
        ProviderSource source = component.providerSource;
        // The ComponentViewModel is obtained through the component's provider source, and its
        // holder is attached to the component on every creation.
        ErrorDialogHolder holder = ((ComponentViewModel) ProviderSource.create(source.owner, source.factory).get(JavaClasses.kotlinClass(ComponentViewModel.class))).holder;
        component.holder = holder;
        // Extras are filled only when the holder has none, so a recreated activity keeps the
        // stored ones until onDestroy clears them.
        if (holder.extras == null) {
            MutableExtras extras = component.activity.getCreationExtras();
            if (holder.isComponentActivity) {
                holder.extras = (ExtrasStore) extras;
                return;
            }
            // This is reached only when the holder is not marked as a ComponentActivity and has no
            // extras yet.
            ErrorLogger.fail("setExtras should only be called for an Activity that extends ComponentActivity");
        }
    }
}
