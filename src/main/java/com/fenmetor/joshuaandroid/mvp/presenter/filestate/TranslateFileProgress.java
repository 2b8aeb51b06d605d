package com.fenmetor.joshuaandroid.mvp.presenter.filestate;

/**
 * How far the server has translated the document, in percent (100: done, the file is coming).
 */
public final class TranslateFileProgress extends TranslateFileState {

    private final int mProgress;

    /**
     * Stored as given, with no range check or clamping.
     */
    public TranslateFileProgress(int progress) {
        mProgress = progress;
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public String toString() {
        return "TranslateFileProgress{" + mProgress + "}";
    }
}
