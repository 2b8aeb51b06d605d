package com.fenmetor.joshuaandroid.mvp.presenter.filestate;

/**
 * The document has been sent and the server is converting it.
 */
public final class TranslateFileStarted extends TranslateFileState {

    /**
     * The only instance, since the constructor is private; comparing a state with INSTANCE by
     * identity is enough.
     */
    public static final TranslateFileStarted INSTANCE = new TranslateFileStarted();

    private TranslateFileStarted() {
    }

    @Override
    public String toString() {
        return "TranslateFileStarted";
    }
}
