package com.fenmetor.joshuaandroid.support.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions and permission request results.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every permission is granted; true for an empty array.
     */
    public static boolean arePermissionsGranted(@NonNull Context context, @NonNull String[] permissions) {
        // An empty array has nothing that can fail, so it gives true; the grantResults overload
        // gives false instead.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the request returned results and all of them are granted; an empty array means
     * the request was cancelled, so it gives false.
     */
    public static boolean arePermissionsGranted(@NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // One denied result fails the whole request: camera granted and microphone denied gives
        // false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
