package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import javax.inject.Inject;

/**
 * Whether Google Play services (and so Play billing) can be used on this device.
 */
public class GooglePlayServicesHelper {
    private static final String TAG = "GooglePlayServices";

    private final Context mContext;

    @Inject
    public GooglePlayServicesHelper(Context context) {
        // The application context keeps a long-lived helper from holding an Activity. The given
        // context is used when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean arePlayServicesAvailable() {
        return getStatus(mContext) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns whether Play services are available; if not and the user can fix it (install,
     * update, enable), starts Google's resolution screen with the given request code.
     */
    public boolean checkPlayServices(Activity activity, int requestCode) {
        int status = getStatus(activity);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        if (availability.isUserResolvableError(status)) {
            // Can be null when no resolution screen exists for this status.
            PendingIntent resolution = availability.getErrorResolutionPendingIntent(activity, status, requestCode);
            if (resolution != null) {
                try {
                    // The outcome arrives in the activity's onActivityResult under requestCode.
                    activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    Log.w(TAG, "checkPlayServices() cannot start resolution", e);
                }
            }
        }
        // False even when the resolution screen was started; callers must check again once it
        // returns.
        return false;
    }

    /** A missing or broken Play services setup (e.g. no version in the manifest) counts as unavailable. */
    private static int getStatus(Context context) {
        try {
            return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "Play services check failed", e);
            return ConnectionResult.SERVICE_INVALID;
        }
    }
}
