package com.fenmetor.joshuaandroid.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * Checks of the device the app runs on.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * True when this build of the app is debuggable.
     */
    public static boolean checkDebuggable(Context context) {
        // The flag is read from the installed package, so it reflects the build actually running.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the device looks like an emulator by its build properties.
     */
    public static boolean checkEmulator() {
        // Any one match counts. A real device with such build strings is reported as an emulator,
        // and an emulator with other strings is missed.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
