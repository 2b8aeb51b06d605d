package com.fenmetor.joshuaandroid.mvp.presenter.filestate;

/**
 * The document translation failed.
 */
public final class TranslateFileError extends TranslateFileState {

    private final Throwable mThrowable;

    public TranslateFileError(Throwable throwable) {
        mThrowable = throwable;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    @Override
    public String toString() {
        // Uses the Throwable's toString, its class and message, without the stack trace.
        return "TranslateFileError{" + mThrowable + "}";
    }
}
