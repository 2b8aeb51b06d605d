package org.matomo.sdk;

import android.content.Context;

/**
 * STAND-IN for the Matomo Android SDK (org.matomo.sdk), which is not served. Only the members the
 * app calls: the app-wide instance that trackers are built on.
 */
public class Matomo {
    private static Matomo sInstance;
    private final Context mContext;

    private Matomo(Context context) {
        mContext = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (sInstance == null) sInstance = new Matomo(context.getApplicationContext());
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }
}
