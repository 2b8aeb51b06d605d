package com.fenmetor.joshuaandroid.utils;

import android.content.Context;

/**
 * The link that sharing the app hands to friends.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * The app's store page on the web, which opens for anyone the link is sent to.
     */
    public static String getShareLink(Context context) {
        // The id is this build's package name, so each application id links to its own page.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
