package com.fenmetor.joshuaandroid.mvp.presenter.translator;

/**
 * Why a translation could not be made, for the cases the screen answers with its own message or
 * screen.
 */
public enum TranslatorError {
    /** Offline and the pair's offline models are not on the device. */
    LANG_IS_NOT_AVAILABLE,
    /** The text is longer than the user's character limit. */
    LIMIT,
    /** The day's translations are used up. */
    DAY_LIMIT,
    /** Offline translation is a Pro feature. */
    PRO,
    /** The source language can't be detected offline. */
    DETECT_LANG_OFFLINE
}
