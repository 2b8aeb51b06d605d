/*
 * Backs a screen that translates a web page, holding observable state for the URL field, loading,
 * error, change and translated flags, and the chosen source and target languages. Construction
 * starts a language-loading task and a state collector in the view model scope. Typed URLs are
 * validated into a normalized form. Translating rewrites the field text without its scheme or
 * trailing slash, clears the translated flag and starts a loading task. Background work goes
 * through launchTask, which can raise the loading flag first.
 */
package unnamed;

import android.util.Patterns;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class WebSiteTranslateViewModel extends ViewModel2 {
    public final AppLocaleTracker navigator;
    public final PreferenceStore preferences;
    public final KeywordRepository languageRepo;
    public final Logger2 translationRepo;
    public final AnalyticsTracker analyticsTracker;
    public final ArrayList langList;
    public final String logTag;
    public final LangSetting sourceSelection;
    public final LangSetting targetSelection;
    public final UrlFieldState tabState;
    public final RegexMatcher urlCleaner;
    public final MutableState translated;
    /**
     * Last URL accepted for translation; translateCurrentUrl does nothing while it is null.
     */
    public String currentUrl;
    public final MutableState selectedSource;
    public final MutableState selectedTarget;
    public final MutableState isLoading;
    public final MutableState sourceLang;
    public final MutableState targetLang;
    public final MutableState urlChanged;
    public final MutableState urlError;
    public final SharedEventFlow langEvents;

    public WebSiteTranslateViewModel(Logger2 translationRepo, KeywordRepository languageRepo, AnalyticsTracker analyticsTracker, PreferenceStore preferences, AppLocaleTracker navigator) {
        this.translationRepo = translationRepo;
        this.languageRepo = languageRepo;
        this.analyticsTracker = analyticsTracker;
        this.preferences = preferences;
        this.navigator = navigator;
        this.urlCleaner = new RegexMatcher("https?://|/$");
        this.langList = new ArrayList();
        this.tabState = new UrlFieldState();
        Boolean boolFalse = Boolean.FALSE;
        this.urlError = MutableStateFactory.of(boolFalse);
        this.logTag = UtilityFunctions.getSimpleClassName(WebSiteTranslateViewModel.class);
        this.isLoading = MutableStateFactory.of(boolFalse);
        this.translated = MutableStateFactory.of(boolFalse);
        this.sourceLang = MutableStateFactory.of("");
        this.targetLang = MutableStateFactory.of("");
        this.selectedSource = MutableStateFactory.of(null);
        this.selectedTarget = MutableStateFactory.of(null);
        this.urlChanged = MutableStateFactory.of(boolFalse);
        this.langEvents = ChannelFactory.create(0, 7, null);
        this.sourceSelection = new LangSetting(LanguageRole.SOURCE, ConversationMode.WEB_SITE);
        this.targetSelection = new LangSetting(LanguageRole.TARGET, ConversationMode.WEB_SITE);
        // Language loading runs without raising the loading flag.
        launchTask("loadLangs", false, new WebSiteTaskBlock(this, null, 4));
        Coroutines.launch(ViewModelScope.of(this), null, null, new WebSiteStateCollector(this, null, 0), 3);
    }

    public final String getSourceLang() {
        return (String) sourceLang.getValue();
    }

    public final String getTargetLang() {
        return (String) targetLang.getValue();
    }

    public final void launchTask(String taskName, boolean showLoading, SuspendFunction2 block) {
        // When showLoading is false the loading flag is left untouched; the wrapping block
        // receives the task name and the same flag.
        if (showLoading) {
            isLoading.setValue(Boolean.TRUE);
        }
        Coroutines.launch(ViewModelScope.of(this), null, null, new LoggedTaskBlock(block, this, taskName, showLoading, null), 3);
    }

    public final void translateCurrentUrl() {
        String url = currentUrl;
        if (url == null) {
            return;
        }
        UrlFieldStates.setText(tabState, this.urlCleaner.replace(url, ""));
        currentUrl = url;
        // Cleared before the new task starts, so the translated state reads false while the
        // translation runs.
        translated.setValue(Boolean.FALSE);
        launchTask("translateWebSite", true, new WebSiteTaskBlock(this, url, null, 5));
    }

    public final void checkUrlChanged() {
        String text = tabState.snapshot().text.toString();
        String validatedUrl = validateUrl(text, false);
        urlChanged.setValue(Boolean.valueOf(text.length() > 0 && !ObjectChecks.areEqual(validatedUrl, currentUrl)));
    }

    // Returns the normalized URL when the input is a valid web address, else null
    public final String validateUrl(String input, boolean reportError) {
        String result = null;
        try {
            String normalized = CharSequences.trim(input).toString();
            if (!TextMatching.startsWith(normalized, "http", false) && !TextMatching.startsWith(normalized, "https", false)) {
                normalized = new URL("https://" + normalized).toString();
            }
            this.analyticsTracker.getClass();
            // The pattern is matched against the trimmed and prefixed form.
            boolean matches = Patterns.WEB_URL.matcher(normalized).matches();
            MutableState mutableState = urlError;
            // With reportError the error flag mirrors the match result; without it, a match only
            // clears an existing error and a mismatch leaves the flag as it was.
            if (reportError) {
                mutableState.setValue(Boolean.valueOf(!matches));
            } else if (matches) {
                mutableState.setValue(Boolean.FALSE);
            }
            if (matches) {
                result = normalized;
            }
            return result;
        } catch (MalformedURLException e) {
            // A parse failure raises the error flag only when reporting is requested, and the
            // method returns null either way.
            if (reportError) {
                urlError.setValue(Boolean.TRUE);
            }
            return null;
        } catch (Throwable th) {
            // Any other throwable propagates unchanged, checked ones included, through the generic
            // rethrow helper.
            throw rethrowUnchecked(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
