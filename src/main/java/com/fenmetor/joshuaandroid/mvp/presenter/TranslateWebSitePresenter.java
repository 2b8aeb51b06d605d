package com.fenmetor.joshuaandroid.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.model.api.ApiStringInterface;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.presentation.contract.view.TranslateWebSiteView;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Website translation: the address the user enters opens in the screen's browser, and every page
 * that finishes loading is translated into the site language (see WebLangPresenter).
 *
 * The page side of it is the backend's site translator script (SCRIPT_PATH, fetched once with
 * ApiStringInterface#getJs). Run in the page it defines window.siteTranslator with two functions:
 * collect() hands the page's texts, as a JSON array of strings, to the app's JavaScript interface
 * BRIDGE_NAME (its onTexts(String)); apply(translations) puts the translated texts back, in the
 * same order. The texts are translated with the backend's translate call (the source language is
 * detected by it).
 */
public class TranslateWebSitePresenter extends AppPresenter<TranslateWebSiteView> {

    private static final String TAG = "TranslateWebSitePresenter";
    private static final String SCREEN = "Translate Web Site screen";

    /** The backend's site translator script, relative to the API address. */
    static final String SCRIPT_PATH = "v2/static/siteTranslator.js";
    /** The name of the screen's JavaScript interface the script hands the texts to. */
    public static final String BRIDGE_NAME = "SiteTranslatorBridge";
    /**
     * The "&&" guard makes the call do nothing on a page where the script has not defined
     * window.siteTranslator, instead of throwing inside the page.
     */
    private static final String COLLECT_CALL = "window.siteTranslator && window.siteTranslator.collect();";
    /**
     * %s is filled with the translations as a JSON array of strings, which is also a valid
     * JavaScript array literal.
     */
    private static final String APPLY_CALL = "window.siteTranslator && window.siteTranslator.apply(%s);";
    /** The request code of the site language picker. */
    public static final int REQUEST_CODE_SITE_LANGUAGE = 71;
    /** How many texts go in one translate request. */
    private static final int TEXTS_PER_REQUEST = 50;

    private final ApiStringInterface mStringApi;
    private final LanguageRepository mLangRepo;
    private final AppSettings mAppSettings;
    private final Gson mGson = new Gson();

    @Nullable
    private Language mSiteLanguage;
    @Nullable
    private String mScript;
    @Nullable
    private String mPageUrl;
    /** Counts the pages started, so that texts of a page left meanwhile are not put into another. */
    private int mPageNumber;
    /** The texts of this page are awaited from the script (others are ignored). */
    private int mAwaitedPageNumber = -1;
    /** The page whose translation was started (a page can report its end more than once). */
    private int mTranslatedPageNumber = -1;
    @Nullable
    private Disposable mTranslation;

    @Inject
    public TranslateWebSitePresenter(PresenterEnvironment environment,
                                     DataRepository dataRepository,
                                     ApiStringInterface stringApi,
                                     LanguageRepository languageRepository,
                                     AppSettings appSettings) {
        super(environment, dataRepository);
        mStringApi = stringApi;
        mLangRepo = languageRepository;
        mAppSettings = appSettings;
    }

    @Override
    public void onCreate(TranslateWebSiteView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        loadSiteLanguage(false);
    }

    /**
     * Back from the site language picker: the page is loaded again in the new language.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SITE_LANGUAGE && resultCode == Activity.RESULT_OK) {
            // The page is reloaded only when one is open; otherwise the new language is just
            // shown.
            loadSiteLanguage(mPageUrl != null);
        }
    }

    /**
     * Opens the address the user entered ("https://" is added when it has no scheme).
     */
    public void onUrlEntered(String input) {
        mAnalitycsTracker.trackEvent(SCREEN, "Enter Url");
        String url = toUrl(input);
        if (url == null) {
            withNonNullView(view -> view.showUrlError(true));
            return;
        }
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(R.string._loc_no_internet_alert);
            return;
        }
        withNonNullView(view -> {
            view.showUrlError(false);
            view.hideKeyboard();
            view.loadUrl(url);
        });
    }

    public void onSiteLanguageClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Site Language");
        withNonNullView(TranslateWebSiteView::openSiteLanguageScreen);
    }

    public void onPageStarted(String url) {
        // Raising the number makes every pending step that still holds an older number (script
        // fetch, collected texts, translations) drop its result.
        mPageNumber++;
        // Texts that the previous page's script still hands over are ignored from here on.
        mAwaitedPageNumber = -1;
        mPageUrl = url;
        cancelTranslation();
        withNonNullView(view -> view.showUrl(url));
    }

    /**
     * A page is loaded: it is translated.
     */
    public void onPageFinished(String url) {
        // Skipped: no site language yet, blank or about: pages, and a second finish report for a
        // page whose translation has already started.
        if (mSiteLanguage == null || TextUtils.isEmpty(url) || url.startsWith("about:")
                || mTranslatedPageNumber == mPageNumber) {
            return;
        }
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(R.string._loc_no_internet_alert);
            return;
        }
        int pageNumber = mPageNumber;
        // Marked before the script arrives, so a repeated finish report for the same page starts
        // no second fetch.
        mTranslatedPageNumber = pageNumber;
        withNonNullView(view -> view.showTranslating(true));
        addSubscription(getScript()
                .compose(applySingleSchedulers())
                .subscribe(script -> collectTexts(script, pageNumber), this::onTranslateError));
    }

    /**
     * The page's texts from the script (a JSON array of strings); only the awaited ones are taken.
     * Must be called on the UI thread.
     */
    public void onPageTexts(String textsJson) {
        // Only the one answer awaited for the current page is taken; stale or repeated calls do
        // nothing.
        if (mAwaitedPageNumber != mPageNumber || mSiteLanguage == null) {
            return;
        }
        // Reset first, so a second call for the same page is ignored.
        mAwaitedPageNumber = -1;
        List<String> texts;
        try {
            texts = mGson.fromJson(textsJson, new TypeToken<List<String>>() { }.getType());
        } catch (JsonParseException e) {
            onTranslateError(e);
            return;
        }
        // Gson gives null for empty input or "null"; with no texts there is nothing to translate,
        // so only the progress is hidden.
        if (texts == null || texts.isEmpty()) {
            withNonNullView(view -> view.showTranslating(false));
            return;
        }
        int pageNumber = mPageNumber;
        String toCode = mSiteLanguage.notFullCode();
        mAnalitycsTracker.trackEvent(SCREEN, "Translate Page " + toCode);
        // Any running translation is disposed before mTranslation is replaced.
        cancelTranslation();
        // Chunks are sent one after another, so the joined list keeps the page's order. For
        // example, 120 texts give requests of 50, 50 and 20, then 120 translations in that order.
        // A chunk whose response has no result keeps its source texts in place.
        mTranslation = Observable.fromIterable(chunks(texts))
                .concatMapSingle(chunk -> mApi.translate("", toCode, chunk)
                        .map(dto -> dto.getResult() != null ? Arrays.asList(dto.getResult()) : chunk))
                .reduce(new ArrayList<String>(), (all, chunk) -> {
                    all.addAll(chunk);
                    return all;
                })
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(translations -> applyTranslations(translations, pageNumber), this::onTranslateError);
        addSubscription(mTranslation);
    }

    //region private
    private void loadSiteLanguage(boolean reloadPage) {
        addSubscription(WebLangPresenter.getSiteLanguage(mLangRepo, mAppSettings)
                .compose(applySingleSchedulers())
                .subscribe(language -> {
                    mSiteLanguage = language;
                    withNonNullView(view -> {
                        view.showSiteLanguage(language);
                        // The reload goes through onPageStarted and onPageFinished again, so the
                        // page is translated into the new language.
                        if (reloadPage) {
                            view.reloadPage();
                        }
                    });
                }, throwable -> logger.e(TAG, "loadSiteLanguage() ERROR", throwable)));
    }

    private Single<String> getScript() {
        // The script is fetched once per presenter and reused for later pages; a failed fetch is
        // not stored, so the next page tries again.
        if (mScript != null) {
            return Single.just(mScript);
        }
        return mStringApi.getJs(SCRIPT_PATH).doOnSuccess(script -> mScript = script);
    }

    private void collectTexts(String script, int pageNumber) {
        // The user moved on while the script was loading, so the old page's texts are not
        // collected.
        if (pageNumber != mPageNumber) {
            return;
        }
        // Set before the collect call, because the script reports back through onPageTexts.
        mAwaitedPageNumber = pageNumber;
        withNonNullView(view -> {
            // The script is injected before every collect, since each loaded page starts with its
            // own JavaScript context.
            view.runScript(script);
            view.runScript(COLLECT_CALL);
        });
    }

    private void applyTranslations(List<String> translations, int pageNumber) {
        // Hidden before the page check, so the indicator is turned off even when the result is
        // dropped.
        withNonNullView(view -> view.showTranslating(false));
        // Translations of a page that was left meanwhile must not be applied to the new one.
        if (pageNumber != mPageNumber) {
            return;
        }
        withNonNullView(view -> view.runScript(String.format(Locale.US, APPLY_CALL, mGson.toJson(translations))));
    }

    private void onTranslateError(Throwable throwable) {
        logger.e(TAG, "translatePage() ERROR", throwable);
        withNonNullView(view -> view.showTranslating(false));
        showSimpleError(R.string.no_answer_from_server);
    }

    /**
     * This only covers the translate requests; a pending script fetch is not cancelled here, and
     * its result is dropped by the page check in collectTexts.
     */
    private void cancelTranslation() {
        if (mTranslation != null) {
            mTranslation.dispose();
            mTranslation = null;
            withNonNullView(view -> view.showTranslating(false));
        }
    }

    /**
     * Splits into copied lists of at most TEXTS_PER_REQUEST texts, for example 120 into 50, 50 and
     * 20; an empty list gives no chunks.
     */
    private static List<List<String>> chunks(List<String> texts) {
        List<List<String>> chunks = new ArrayList<>();
        for (int i = 0; i < texts.size(); i += TEXTS_PER_REQUEST) {
            chunks.add(new ArrayList<>(texts.subList(i, Math.min(texts.size(), i + TEXTS_PER_REQUEST))));
        }
        return chunks;
    }

    /**
     * The address to open, or null when the input is no web address.
     */
    @Nullable
    static String toUrl(@Nullable String input) {
        if (input == null) {
            return null;
        }
        String trimmed = input.trim();
        // Patterns.WEB_URL also accepts addresses without a scheme, such as "example.com".
        if (trimmed.isEmpty() || !Patterns.WEB_URL.matcher(trimmed).matches()) {
            return null;
        }
        String lower = trimmed.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") ? trimmed : "https://" + trimmed;
    }
    //endregion
}
