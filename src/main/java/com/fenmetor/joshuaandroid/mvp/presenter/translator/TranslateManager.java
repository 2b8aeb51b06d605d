package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import android.content.Context;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.dto.LexicalMeaningDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.TranslateDTO;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;
import com.quanotor.utils.logging.Logger;
import com.ralbelix.translator.R;

import io.reactivex.Single;

import java.io.IOException;
import java.util.Collections;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Online translation through the backend: the translate call, and for a single word also its
 * dictionary entry (meanings, transcription, example sentences). Errors become the result's error
 * message or error code.
 */
public class TranslateManager {

    private static final String TAG = "TranslateManager";
    /**
     * The backend's answer when the user's translations for the day are used up.
     */
    private static final int HTTP_TOO_MANY_REQUESTS = 429;
    /**
     * The backend's answer when a text is longer than the user may translate at once.
     */
    private static final int HTTP_PAYLOAD_TOO_LARGE = 413;

    private final Context mContext;
    private final DataRepository mApi;
    private final Logger mLogger;

    @Inject
    public TranslateManager(Context context, DataRepository api, Logger logger) {
        mContext = context;
        mApi = api;
        mLogger = logger;
    }

    /**
     * Translates the text (codes without dialect; an empty source lets the server detect it).
     */
    public Single<TranslateResult> translate(String text, String fromLangCode, String toLangCode,
                                             boolean transliteration) {
        // The text goes as a one-item list, and toResult joins whatever comes back.
        Single<TranslateResult> translation = mApi.translate(fromLangCode, toLangCode, Collections.singletonList(text))
                .map(dto -> toResult(dto, transliteration));
        // The dictionary lookup runs only after a successful translation of a single word. A
        // failed translation skips it.
        if (isSingleWord(text)) {
            translation = translation.flatMap(result -> addMeanings(result, text, fromLangCode, toLangCode));
        }
        // Last in the chain, so any error above becomes a result instead of an error of the
        // Single.
        return translation.onErrorReturn(this::toErrorResult);
    }

    /**
     * " hello " counts as one word. "hello world", "" and "   " do not.
     */
    private static boolean isSingleWord(String text) {
        String trimmed = text.trim();
        return !trimmed.isEmpty() && !trimmed.matches(".*\\s.*");
    }

    private static TranslateResult toResult(TranslateDTO dto, boolean transliteration) {
        // Several translations are joined one per line. The transliteration is set only when it
        // was asked for and the server returned one; otherwise it is null.
        String[] translations = dto.getResult();
        String[] transliterations = dto.getTaransliterationArray();
        return TranslateResult.builder()
                .translation(TextUtils.join("\n", translations))
                .transliteration(transliteration && transliterations != null
                        ? TextUtils.join("\n", transliterations) : null)
                .fromLangCode(dto.getFromLangCode())
                .translator(dto.getTranslator())
                .translatorLink(dto.getTranslatorLink())
                .build();
    }

    /**
     * The word's dictionary entry, looked up from the language the server found; without one (or
     * when the lookup fails) the translation stands alone.
     */
    private Single<TranslateResult> addMeanings(TranslateResult result, String word, String fromLangCode,
                                                String toLangCode) {
        // The language the server detected comes first, because the caller passes "" when it asks
        // the server to detect. With neither, there is no lookup.
        String from = !TextUtils.isEmpty(result.fromLangCode()) ? result.fromLangCode() : fromLangCode;
        if (TextUtils.isEmpty(from)) {
            return Single.just(result);
        }
        return mApi.getLexicalMeaning(word.trim(), from, toLangCode)
                .map(meaning -> withMeanings(result, meaning))
                .onErrorReturn(throwable -> {
                    mLogger.e(TAG, "getLexicalMeaning() ERROR", throwable);
                    return result;
                });
    }

    private static TranslateResult withMeanings(TranslateResult result, LexicalMeaningDTO meaning) {
        return result.toBuilder()
                .noun(meaning.getNounMeanings())
                .verb(meaning.getVerbMeanings())
                .translateExamples(meaning.getTranslateExamples())
                .transcription(meaning.transcription)
                .build();
    }

    /**
     * 429 gives DAY_LIMIT, 413 gives LIMIT, and any other HTTP status the generic message. A
     * non-HTTP error shows its own message only when it is an IOException with a message and not a
     * lack of network. Everything else gets the generic message.
     */
    private TranslateResult toErrorResult(Throwable throwable) {
        mLogger.e(TAG, "translate() ERROR", throwable);
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            if (code == HTTP_TOO_MANY_REQUESTS) {
                return TranslateResult.errorCode(TranslatorError.DAY_LIMIT);
            }
            if (code == HTTP_PAYLOAD_TOO_LARGE) {
                return TranslateResult.errorCode(TranslatorError.LIMIT);
            }
            return TranslateResult.error(mContext.getString(R.string.no_answer_from_server));
        }
        if (CrashlyticsLogger.isNoNetworkException(throwable) || !(throwable instanceof IOException)
                || TextUtils.isEmpty(throwable.getMessage())) {
            return TranslateResult.error(mContext.getString(R.string.no_answer_from_server));
        }
        // The server's own error text.
        return TranslateResult.error(throwable.getMessage());
    }
}
