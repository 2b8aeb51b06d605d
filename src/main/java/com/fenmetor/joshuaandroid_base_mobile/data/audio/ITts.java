package com.fenmetor.joshuaandroid_base_mobile.data.audio;

import android.content.Context;

import com.ralbelix.translator.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Locale;
import java.util.Set;

/**
 * Speaking text aloud: with the device's text-to-speech engine when it has the language, else with
 * the backend's voice.
 */
public interface ITts {

    /**
     * Prepares speaking; true when the device's engine is usable.
     */
    Single<Boolean> create(Context context);

    /**
     * Speaks a few spaces in the language (full code), so the engine has the voice loaded; true when
     * the engine took it.
     */
    Single<Boolean> playSilence(String locale);

    /**
     * The locales that can be spoken: the engine's and those of the backend's voices.
     */
    Single<Set<Locale>> getTtsLocales();

    /**
     * Speaks the phrase in the language (full code) and reports how it goes, ending with SUCCESS or
     * an error; rate and pitch are the language's stored values (0.5: normal), null for normal.
     */
    Observable<SpeakResult> speakWithProgress(String phrase, String locale, Float speechRate, Float pitch);

    /**
     * Stops speaking; the current speech reports SUCCESS.
     */
    void stop();

    /**
     * Releases the engine; the next call makes a new one.
     */
    void shutdown();

    /**
     * A step or outcome of speaking, with the message to show for it (0: none).
     */
    enum SpeakResult {
        /**
         * SUCCESS, PREPARING and IN_PROGRESS carry 0, which is not a string resource; check for 0
         * before calling getString.
         */
        SUCCESS(0),
        TTS_ERROR(R.string.error_tts),
        VOICE_VOLUME_ERROR(R.string.error_volume_disabled),
        /**
         * PREPARING and IN_PROGRESS are steps, so more results follow them.
         */
        PREPARING(0),
        IN_PROGRESS(0),
        STORAGE_PERMISSION_ERROR(R.string.permission_storage_not_granted),
        FILE_SYSTEM(R.string.file_system_error),
        SERVER(R.string.no_answer_from_server),
        NO_INTERNET(R.string._loc_no_internet_alert),
        CHARACTERS_PER_REQUEST_LIMIT(R.string.characters_per_request_limit);

        private final int messageResId;

        SpeakResult(int messageResId) {
            this.messageResId = messageResId;
        }

        public int getMessageResId() {
            return messageResId;
        }
    }
}
