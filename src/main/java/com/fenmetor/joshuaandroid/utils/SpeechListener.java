package com.fenmetor.joshuaandroid.utils;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * RecognitionListener for callers that only need some of the recogniser's callbacks; the others
 * do nothing.
 */
public abstract class SpeechListener implements RecognitionListener {

    /**
     * Subclasses must still implement onError and onResults, which stay abstract.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
