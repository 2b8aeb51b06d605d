package com.google.mlkit.common.sdkinternal;

import android.content.Context;

/**
 * STAND-IN for ML Kit's context holder (ML Kit translate is not served): the application context
 * the stand-in's model manager and translator keep their model files under (that of the latest
 * application, as a host may make several in one process).
 */
public class MlKitContext {
    private static MlKitContext sInstance;
    private final Context mContext;

    private MlKitContext(Context context) {
        mContext = context;
    }

    public static synchronized MlKitContext initializeIfNeeded(Context context) {
        // Unlike ML Kit, a different application context replaces the held one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new MlKitContext(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized MlKitContext getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("MlKitContext has not been initialized");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
