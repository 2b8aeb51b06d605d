/*
 * Runs one of fourteen coroutine bodies chosen by switchIndex, holding up to three captured values
 * in first, second and third. invoke casts the receiver, calls create to build a fresh instance
 * with the same switchIndex bound to the caller's continuation, and starts that instance's
 * invokeSuspend with the unit value. create carries the captured fields over; in cases 0, 4, 7, 8
 * and 9 the receiver becomes first. invokeSuspend then runs the selected body: applying a language
 * choice to a view model, copying a file to a Uri, writing a preference, checking purchases or
 * launching child coroutines.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.android.billingclient.api.Purchase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

// One class shared by several coroutine blocks; switchIndex selects the block.
public final class SuspendTaskLambda extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Picks the body in invoke, create and invokeSuspend; 0 to 12 have their own cases, and every
     * other value, including the 13 that create passes, takes the default.
     */
    public final int switchIndex;
    /**
     * Not final because create assigns it after construction from the receiver in cases 0, 4, 7, 8
     * and 9.
     */
    public Object first;
    public final Object second;
    public final Object third;

    public SuspendTaskLambda(Object first, Object second, Object third, Continuation2 continuation, int switchIndex) {
        super(2, continuation);
        this.switchIndex = switchIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves first null until create stores the receiver in it.
     */
    public SuspendTaskLambda(Object second, Object third, Continuation2 continuation, int switchIndex) {
        super(2, continuation);
        this.switchIndex = switchIndex;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.switchIndex) {
            case 0: {
                PreferenceStore store = (PreferenceStore) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, store)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                return ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
            }
            case 2: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                return ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
            }
            case 5: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                PurchaseResult purchaseResult = (PurchaseResult) receiver;
                return ((SuspendTaskLambda) create((Continuation2) continuation, purchaseResult)).invokeSuspend(unit);
            }
            case 8: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                return ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
            }
            case 10: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope2 scope = (CoroutineScope2) receiver;
                ((SuspendTaskLambda) create((Continuation2) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object receiver) {
        switch (this.switchIndex) {
            case 0: {
                SuspendTaskLambda suspendTaskLambda = new SuspendTaskLambda(this.second, (PreferenceKey) this.third, continuation, 0);
                suspendTaskLambda.first = receiver;
                return suspendTaskLambda;
            }
            case 1:
                return new SuspendTaskLambda((DocumentTranslator) this.first, (Uri) this.second, (File) this.third, continuation, 1);
            case 2:
                return new SuspendTaskLambda((LoginEvent) this.first, (LanguageSelectorModel) this.second, (Callback) this.third, continuation, 2);
            case 3:
                return new SuspendTaskLambda((ModelManagerViewModel) this.first, (LangSetting) this.second, (Callback) this.third, continuation, 3);
            case 4: {
                SuspendTaskLambda suspendTaskLambda2 = new SuspendTaskLambda((ScreenState) this.second, (FlowSink) this.third, continuation, 4);
                suspendTaskLambda2.first = receiver;
                return suspendTaskLambda2;
            }
            case 5:
                return new SuspendTaskLambda((LoginEvent) this.first, (PhotoTranslateViewModel) this.second, (Callback) this.third, continuation, 5);
            case 6:
                return new SuspendTaskLambda((LoginEvent) this.first, (SpeechSession) this.second, (Callback) this.third, continuation, 6);
            case 7: {
                SuspendTaskLambda suspendTaskLambda3 = new SuspendTaskLambda((AppSession) this.second, (SyncRequest) this.third, continuation, 7);
                suspendTaskLambda3.first = receiver;
                return suspendTaskLambda3;
            }
            case 8: {
                SuspendTaskLambda suspendTaskLambda4 = new SuspendTaskLambda((ScreenHost) this.second, (ScreenState) this.third, continuation, 8);
                suspendTaskLambda4.first = receiver;
                return suspendTaskLambda4;
            }
            case 9: {
                SuspendTaskLambda suspendTaskLambda5 = new SuspendTaskLambda((ScreenModel) this.second, (ScreenState) this.third, continuation, 9);
                suspendTaskLambda5.first = receiver;
                return suspendTaskLambda5;
            }
            case 10:
                return new SuspendTaskLambda((ResultEvent) this.first, (TranslatorViewModel) this.second, (Callback) this.third, continuation, 10);
            case 11:
                return new SuspendTaskLambda((String) this.first, (TranslatorViewModel) this.second, (Callback) this.third, continuation, 11);
            case 12:
                return new SuspendTaskLambda((LoginEvent) this.first, (TranslatorViewModel) this.second, (Callback) this.third, continuation, 12);
            default:
                return new SuspendTaskLambda((LoginEvent) this.first, (WebSiteTranslateViewModel) this.second, (Callback) this.third, continuation, 13);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            StartMode undispatched = StartMode.UNDISPATCHED;
            UnitValue unit = UnitValue.INSTANCE;
            Object second = this.second;
            Object third = this.third;
            switch (this.switchIndex) {
                case 0: {
                    PreferenceStore store = (PreferenceStore) this.first;
                    ResultUtils.throwOnFailure(result);
                    PreferenceKey key = (PreferenceKey) third;
                    // A null value means removal: second is written under the key when present,
                    // otherwise the key is removed from the store.
                    if (second != null) {
                        store.set(key, second);
                    } else {
                        store.remove(key);
                    }
                    return unit;
                }
                case 1: {
                    ResultUtils.throwOnFailure(result);
                    ContentResolver contentResolver = ((DocumentTranslator) this.first).context.getContentResolver();
                    Uri uri = (Uri) second;
                    // A null stream means the Uri could not be opened, and it becomes a
                    // FileNotFoundException naming the Uri.
                    OutputStream output = contentResolver.openOutputStream(uri);
                    if (output == null) {
                        throw new FileNotFoundException("Can't open " + uri);
                    }
                    File file = (File) third;
                    Long copied;
                    try {
                        FileInputStream input = new FileInputStream(file);
                        long count;
                        try {
                            // On a failed copy the input is closed through closeFinally with the
                            // error and the error is rethrown; the outer catch then does the same
                            // for output, so both streams are closed on every path.
                            count = StreamUtils.copy(input, output);
                        } catch (Throwable e) {
                            Closeables.closeFinally(input, e);
                            throw e;
                        }
                        input.close();
                        // The body's result is the count returned by StreamUtils.copy, boxed as a
                        // Long, returned only after both streams are closed.
                        copied = Long.valueOf(count);
                    } catch (Throwable e) {
                        Closeables.closeFinally(output, e);
                        throw e;
                    }
                    output.close();
                    return copied;
                }
                case 2: {
                    ResultUtils.throwOnFailure(result);
                    LoginEvent event = (LoginEvent) this.first;
                    LangSetting setting;
                    TranslateMode mode;
                    // A null event or setting gives a null mode, so the whole body is skipped and
                    // the callback is not invoked.
                    if (event != null && (setting = event.langSetting()) != null) {
                        mode = setting.mode;
                    } else {
                        mode = null;
                    }
                    if (mode == TranslateMode.FILE) {
                        LanguageSelectorModel model = (LanguageSelectorModel) second;
                        MutableState2 secondLang = model.secondLang;
                        MutableState2 firstLang = model.firstLang;
                        if (event instanceof LangSelected) {
                            LangSelected selection = (LangSelected) event;
                            Language language = selection.language;
                            LangSetting selectedSetting = selection.setting;
                            LangSide side = selectedSetting.side;
                            // Ordinal 0 is compared with secondLang and ordinal 1 with firstLang;
                            // any other ordinal reports an unmatched branch and returns null.
                            int ordinal = side.ordinal();
                            // language currently set on the opposite side
                            String otherSide;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    Errors.noWhenBranchMatched();
                                    return null;
                                }
                                otherSide = (String) firstLang.getValue();
                            } else {
                                otherSide = (String) secondLang.getValue();
                            }
                            String code = language.code;
                            // Choosing the language already on the other side swaps the two sides:
                            // with firstLang "en" and secondLang "de", picking "de" for side 0
                            // swaps them instead of setting both to "de".
                            if (Equality.areEqual(code, otherSide)) {
                                model.swapLanguages();
                            } else {
                                int ordinal1 = side.ordinal();
                                if (ordinal1 != 0) {
                                    if (ordinal1 != 1) {
                                        Errors.noWhenBranchMatched();
                                        return null;
                                    }
                                    secondLang.setValue(code);
                                } else {
                                    firstLang.setValue(code);
                                }
                                // Runs only when the chosen side was set directly, not after a
                                // swap.
                                Launcher.launch(ScopeProvider.scopeOf(model), null, null, new LangSelectionTask(model, selectedSetting, language, null, 21), 3);
                            }
                        } else {
                            Logger logger = model.logger;
                            String tag = model.tag;
                            ((AppLogger) logger).log(tag, "onLangSelected() return: result is AutoDetectLang");
                        }
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                case 3: {
                    ResultUtils.throwOnFailure(result);
                    ModelManagerViewModel model = (ModelManagerViewModel) this.first;
                    LangSetting setting = (LangSetting) second;
                    Callback onClose = (Callback) third;
                    // The setting and close callback are stored on the model before the loading
                    // work is started.
                    model.langSetting = setting;
                    model.onClose = onClose;
                    model.runLogged("loadLangs()", new CoroutineTask(model, null, 0));
                    Launcher.launch(ScopeProvider.scopeOf(model), null, null, new ModelLoadTask(model, null, 3), 3);
                    Launcher.launch(ScopeProvider.scopeOf(model), null, null, new ModelLoadTask(model, null, 1), 3);
                    Launcher.launch(ScopeProvider.scopeOf(model), null, null, new ModelLoadTask(model, null, 2), 3);
                    return unit;
                }
                case 4: {
                    ResultUtils.throwOnFailure(result);
                    CoroutineScope2 scope = (CoroutineScope2) this.first;
                    ScreenState state = (ScreenState) second;
                    FlowSink sink = (FlowSink) third;
                    // Both collectors start undispatched in the receiver scope; the body returns
                    // what the second launch returns.
                    Launcher.launch(scope, null, undispatched, new CollectTask(state, sink, null, 1), 1);
                    return Launcher.launch(scope, null, undispatched, new CollectTask(state, sink, null, 2), 1);
                }
                case 5: {
                    ResultUtils.throwOnFailure(result);
                    LoginEvent event = (LoginEvent) this.first;
                    LangSetting setting;
                    TranslateMode mode;
                    if (event != null && (setting = event.langSetting()) != null) {
                        mode = setting.mode;
                    } else {
                        mode = null;
                    }
                    if (mode == TranslateMode.PHOTO) {
                        PhotoTranslateViewModel model = (PhotoTranslateViewModel) second;
                        if (!(event instanceof LangSelected)) {
                            Logger logger = model.logger;
                            String tag = model.tag;
                            ((AppLogger) logger).log(tag, "onLangSelected() return: result is AutoDetectLang");
                        } else {
                            LangSelected selection = (LangSelected) event;
                            Language language = selection.language;
                            LangSetting selectedSetting = selection.setting;
                            // The selected setting is matched against the model's two settings;
                            // when it equals neither, no language is set, yet PhotoLangTask is
                            // still launched and updateLanguages still runs.
                            if (selectedSetting.equals(model.firstSetting)) {
                                String code = language.code;
                                model.firstLang.setValue(code);
                            } else if (selectedSetting.equals(model.secondSetting)) {
                                String code = language.code;
                                model.secondLang.setValue(code);
                            }
                            Launcher.launch(ScopeProvider.scopeOf(model), null, null, new PhotoLangTask(model, event, null, 26), 3);
                            model.updateLanguages();
                        }
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                case 6: {
                    ResultUtils.throwOnFailure(result);
                    LoginEvent event = (LoginEvent) this.first;
                    LangSetting setting;
                    TranslateMode mode;
                    if (event != null && (setting = event.langSetting()) != null) {
                        mode = setting.mode;
                    } else {
                        mode = null;
                    }
                    if (mode == TranslateMode.CONVERSATION) {
                        SpeechSession session = (SpeechSession) second;
                        if (event instanceof LangSelected) {
                            LangSelected selection = (LangSelected) event;
                            Language language = selection.language;
                            LangSetting selectedSetting = selection.setting;
                            LangSide side = selectedSetting.side;
                            // Same side logic as the FILE case, but read from and written to the
                            // speech session's language state.
                            int ordinal = side.ordinal();
                            // language currently set on the opposite side
                            String otherSide;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    Errors.noWhenBranchMatched();
                                    return null;
                                }
                                otherSide = session.firstLang();
                            } else {
                                otherSide = session.secondLang();
                            }
                            String code = language.code;
                            if (Equality.areEqual(code, otherSide)) {
                                session.swapLanguages();
                            } else {
                                int ordinal1 = side.ordinal();
                                if (ordinal1 != 0) {
                                    if (ordinal1 != 1) {
                                        Errors.noWhenBranchMatched();
                                        return null;
                                    }
                                    session.secondLangState.setValue(code);
                                } else {
                                    session.firstLangState.setValue(code);
                                }
                                // After a direct set, the session is told of the change before
                                // CoroutineTask is launched; a swap skips both.
                                session.onLanguagesChanged();
                                Launcher.launch(ScopeProvider.scopeOf(session), null, null, new CoroutineTask(session, selectedSetting, language, null, 10), 3);
                            }
                        } else {
                            Logger logger = session.logger;
                            String tag = session.tag;
                            ((AppLogger) logger).log(tag, "onLangSelected() return: result is AutoDetectLang");
                        }
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                case 7: {
                    PurchaseResult purchaseResult = (PurchaseResult) this.first;
                    ResultUtils.throwOnFailure(result);
                    boolean found = false;
                    String productId = ((SyncRequest) third).productId;
                    int responseCode = purchaseResult.responseCode;
                    List purchases = purchaseResult.purchases;
                    // A nonzero response code or an empty list gives true without looking at
                    // purchases; otherwise the result is true only when some purchase's a()
                    // contains productId.
                    if (responseCode == 0 && !purchases.isEmpty()) {
                        if (!purchases.isEmpty()) {
                            Iterator iterator = purchases.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    // Every purchase checked without a match returns false; for
                                    // example response code 0 with one purchase whose a() lacks
                                    // productId.
                                    return found;
                                }
                            } while (!((Purchase) iterator.next()).a().contains(productId));
                            found = true;
                        }
                    } else {
                        found = true;
                    }
                    return found;
                }
                case 8: {
                    ResultUtils.throwOnFailure(result);
                    CoroutineScope2 scope = (CoroutineScope2) this.first;
                    ScreenHost host = (ScreenHost) second;
                    ScreenModel model = host.screenModel;
                    ScreenState state = (ScreenState) third;
                    // One IndexedCallback is shared by the observer task and CoroutineTask
                    // launched below.
                    IndexedCallback callback = new IndexedCallback(23, model, host);
                    // All three tasks start undispatched in the receiver scope, in this order.
                    Launcher.launch(scope, null, undispatched, new ScreenTask(model, state, null, 0), 1);
                    Launcher.launch(scope, null, undispatched, new ObserverTask(host, model, state, callback, null, 28), 1);
                    Launcher.launch(scope, null, undispatched, new CoroutineTask(model, state, callback, null, 25), 1);
                    return unit;
                }
                case 9: {
                    ResultUtils.throwOnFailure(result);
                    CoroutineScope2 scope = (CoroutineScope2) this.first;
                    ScreenModel model = (ScreenModel) second;
                    ScreenState state = (ScreenState) third;
                    Launcher.launch(scope, null, undispatched, new ScreenTask(model, state, null, 1), 1);
                    Launcher.launch(scope, null, undispatched, new ScreenTask(model, state, null, 2), 1);
                    // The body's result is what the third launch returns.
                    return Launcher.launch(scope, null, undispatched, new ScreenTask(state, model, null), 1);
                }
                case 10: {
                    ResultUtils.throwOnFailure(result);
                    ResultEvent event = (ResultEvent) this.first;
                    // A null event skips the update and the callback.
                    if (event != null) {
                        TranslatorViewModel model = (TranslatorViewModel) second;
                        // State is reset first, then text, source and translation are applied, the
                        // UI refreshed and the input change signalled before translate runs on the
                        // event's text.
                        model.resetState();
                        TextInputState inputState = model.inputState;
                        String text = event.text;
                        TextInputs.setText(inputState, text);
                        model.applySource(event.source);
                        String translation = event.translation;
                        model.translationState.setValue(translation);
                        model.refreshUi();
                        model.onInputChanged();
                        model.translate(text);
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                case 11: {
                    ResultUtils.throwOnFailure(result);
                    String text = (String) this.first;
                    // A null text skips the update and the callback; otherwise the input is reset
                    // and filled before TextInputTask is launched with the same text.
                    if (text != null) {
                        TranslatorViewModel model = (TranslatorViewModel) second;
                        model.resetState();
                        TextInputs.setText(model.inputState, text);
                        model.onInputChanged();
                        Launcher.launch(ScopeProvider.scopeOf(model), null, null, new TextInputTask(model, text, null, 0), 3);
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                case 12: {
                    ResultUtils.throwOnFailure(result);
                    LoginEvent event = (LoginEvent) this.first;
                    LangSetting setting;
                    TranslateMode mode;
                    if (event != null && (setting = event.langSetting()) != null) {
                        mode = setting.mode;
                    } else {
                        mode = null;
                    }
                    // Only TEXT-mode events reset the model and launch TextLangTask; the event is
                    // passed to the task as it is.
                    if (mode == TranslateMode.TEXT) {
                        TranslatorViewModel model = (TranslatorViewModel) second;
                        model.resetState();
                        Launcher.launch(ScopeProvider.scopeOf(model), null, null, new TextLangTask(event, model, null, 26), 3);
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
                default: {
                    ResultUtils.throwOnFailure(result);
                    LoginEvent event = (LoginEvent) this.first;
                    LangSetting setting;
                    TranslateMode mode;
                    if (event != null && (setting = event.langSetting()) != null) {
                        mode = setting.mode;
                    } else {
                        mode = null;
                    }
                    // WEB_SITE-mode events that are not LangSelected are only logged, while
                    // LangSelected ones launch WebLangTask; both paths end by invoking the
                    // callback.
                    if (mode == TranslateMode.WEB_SITE) {
                        WebSiteTranslateViewModel model = (WebSiteTranslateViewModel) second;
                        if (!(event instanceof LangSelected)) {
                            Logger logger = model.logger;
                            String tag = model.tag;
                            ((AppLogger) logger).log(tag, "onLangSelected() return: result is AutoDetectLang");
                        } else {
                            Launcher.launch(ScopeProvider.scopeOf(model), null, null, new WebLangTask(model, event, null), 3);
                        }
                        ((Callback) third).invoke();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only ends the method, and the original
            // Throwable propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
