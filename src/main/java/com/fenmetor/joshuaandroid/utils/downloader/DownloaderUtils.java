package com.fenmetor.joshuaandroid.utils.downloader;

import android.content.Context;

import java.io.File;

/**
 * Where the offline packages are kept.
 */
public final class DownloaderUtils {

    /**
     * Only static helpers; no instance is ever made.
     */
    private DownloaderUtils() {
    }

    /**
     * The app's offline folder: each type of package is unpacked into a folder of its own in it,
     * and a downloaded archive waits in it until it is unpacked.
     */
    public static File getStorageDir(Context context) {
        // The folder sits in internal storage and is not created here, so callers create it before
        // writing.
        return new File(context.getFilesDir(), "offline");
    }
}
