package com.fenmetor.joshuaandroid.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The system speech recognizer: the intent that starts it for a language, and the broadcast that
 * asks it which languages it knows.
 */
public final class LanguageDetailsUtils {

    private LanguageDetailsUtils() {
    }

    /**
     * The ordered broadcast the recognizer answers with its supported languages
     * ({@link RecognizerIntent#EXTRA_SUPPORTED_LANGUAGES} in the result extras).
     */
    public static Intent getLanguageDetailsIntent() {
        return new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
    }

    /**
     * Free-form recognition of one utterance in the language with the given code ("en_GB");
     * without a network the recognizer is asked to work offline.
     */
    public static Intent getRecognitionIntent(Context context, String langCode, boolean online) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The same converted tag goes into both the language extra and the language preference
        // extra.
        String languageTag = LangCodeUtils.bottomLineToUpperLineCode(langCode);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageTag);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        // Asks for one result only, the recognizer's top hypothesis.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // A hint, not a requirement; with online true the recognizer is free to use the network.
        intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, !online);
        return intent;
    }

    /**
     * Whether some installed app handles the intent.
     */
    public static boolean isAvailable(Context context, Intent intent) {
        // Flags 0 lists every matching activity, not only those in the default category. On
        // Android 11 and later the result also depends on the manifest's package visibility
        // queries.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Receives the recognizer's answer to {@link #getLanguageDetailsIntent()}: stores the languages
     * and hands them to the subject (an empty list when the recognizer named none).
     */
    public static class LanguageDetailsReceiver extends BroadcastReceiver {

        private final PublishSubject<List<String>> mPublishSubject;
        private final PreferencesStore mCache;

        public LanguageDetailsReceiver(PublishSubject<List<String>> publishSubject, PreferencesStore cache) {
            mPublishSubject = publishSubject;
            mCache = cache;
        }

        public PublishSubject<List<String>> getPublishSubject() {
            return mPublishSubject;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true makes an empty bundle when no receiver set one, so results is never
            // null.
            Bundle results = getResultExtras(true);
            List<String> languages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            // A missing list is not cached, so the languages stored earlier survive an empty
            // answer; subscribers still get an empty list.
            if (languages == null) {
                languages = new ArrayList<>();
            } else {
                mCache.setCachedLanguages(languages);
            }
            mPublishSubject.onNext(languages);
        }

        /**
         * Ends the subject: a later answer reaches no one.
         */
        public void destroy(Context context) {
            // A PublishSubject ignores onNext after onComplete, so a late broadcast only updates
            // the cache.
            mPublishSubject.onComplete();
        }
    }
}
