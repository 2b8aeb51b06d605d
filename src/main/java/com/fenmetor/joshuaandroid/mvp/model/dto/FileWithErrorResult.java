package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;

import java.io.File;

/**
 * Pairs a file with the error that kept it from being produced.
 */
public class FileWithErrorResult {

    public enum Error {
        FILE_SYSTEM,
        SERVER,
        NO_INTERNET
    }

    private File  file;
    private Error error;

    public FileWithErrorResult(File file, Error error) {
        this.file = file;
        this.error = error;
    }

    /**
     * A null throwable maps to SERVER; NO_INTERNET is returned only when CrashlyticsLogger classifies the
     * throwable as a no-network error.
     */
    public static Error getFrom(Throwable throwable) {
        if (throwable != null) {
            return CrashlyticsLogger.isNoNetworkException(throwable) ? Error.NO_INTERNET : Error.SERVER;
        } else {
            return Error.SERVER;
        }
    }

    public Error getError() {
        return error;
    }

    public File getFile() {
        return file;
    }
}
