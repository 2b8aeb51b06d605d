/*
 * Pairs a file with an error category, so a caller can return either a file or the reason it
 * failed, and sorts throwables into that category.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;

import java.io.File;

public class FileWithErrorResult {
    public enum Error {
        FILE_SYSTEM, SERVER, NO_INTERNET
    }

    private File file;
    private Error error;

    public FileWithErrorResult(File file, Error error) {
        this.file = file;
        this.error = error;
    }

    public static FileWithErrorResult.Error getFrom(Throwable throwable){
        // Only a no-network throwable yields NO_INTERNET; any other throwable, and null, yields
        // SERVER, so this method never produces FILE_SYSTEM.
        if (throwable != null) {
            if (CrashlyticsLogger.isNoNetworkException(throwable)) {
                return Error.NO_INTERNET;
            } else {
                return Error.SERVER;
            }
        }
        return Error.SERVER;
    }

    public Error getError() {
        return error;
    }

    public File getFile() {
        return file;
    }
}
