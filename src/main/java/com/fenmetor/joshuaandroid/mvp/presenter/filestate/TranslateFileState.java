package com.fenmetor.joshuaandroid.mvp.presenter.filestate;

/**
 * A step of a document translation: started, progress, done (with the translated file) or failed.
 */
public abstract class TranslateFileState {

    /**
     * Package-private, so only classes in this package can be states and the four here are the
     * full set.
     */
    TranslateFileState() {
    }
}
