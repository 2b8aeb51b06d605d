package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;

import io.reactivex.Single;

import java.util.List;

/**
 * Translates the texts of one screen between its language pair: online through the backend, and
 * offline (a Pro feature) where the pair's offline models are on the device.
 */
public interface TextTranslator {

    /**
     * Sets the pair (full codes, "en_GB") later texts are translated between; true when set.
     */
    Single<Boolean> initLangPairs(String fromLangCode, String toLangCode);

    /**
     * Sets the pair and prepares offline translation for it; true when the pair can be translated
     * offline.
     */
    Single<Boolean> init(String fromLangCode, String toLangCode);

    /**
     * Translates the text from the language with the code without dialect ("en"; empty: let the
     * server detect it) into the pair's target language. Failures come as the result's error or
     * error code, not as an error of the Single.
     */
    Single<TranslateResult> translateText(String text, TranslationResource resource, String fromLangCode,
                                          boolean transliteration);

    /**
     * The languages (codes without dialect) whose offline model is on the device.
     */
    Single<List<String>> getDownloadedOfflineLangs();

    /**
     * The languages (codes without dialect) that can be translated offline once their model is
     * downloaded, as known since the last {@link #init}.
     */
    List<String> getAvailableOfflineLangs();

    /**
     * The most characters one translation may have for this user.
     */
    int getTranslationLimit();
}
