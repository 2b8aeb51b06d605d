package com.fenmetor.joshuaandroid.mvp.presenter.filestate;

import okhttp3.ResponseBody;

/**
 * The translated document, downloaded and not yet read: its body and the source document's file
 * name.
 */
public final class TranslateFileCompleted extends TranslateFileState {

    /**
     * A ResponseBody can be read only once and must be closed; whoever handles this state owns it.
     */
    private final ResponseBody mResponseBody;
    private final String mFileName;

    public TranslateFileCompleted(ResponseBody responseBody, String fileName) {
        mResponseBody = responseBody;
        mFileName = fileName;
    }

    public ResponseBody getResponseBody() {
        return mResponseBody;
    }

    public String getFileName() {
        return mFileName;
    }

    @Override
    public String toString() {
        // Prints only the file name, so logging never reads the body.
        return "TranslateFileCompleted{" + mFileName + "}";
    }
}
