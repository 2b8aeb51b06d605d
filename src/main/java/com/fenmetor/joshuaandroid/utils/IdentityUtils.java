package com.fenmetor.joshuaandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The id this install uses towards the servers: a random UUID made on first use and kept in the
 * app's preferences, so it stays the same until the app data is cleared.
 */
public final class IdentityUtils {

    private static final String PREFS_NAME = "identity";
    private static final String KEY_UUID = "KEY_UUID";

    private static volatile String sUuid;

    private IdentityUtils() {
    }

    public static String getUuid(Context context) {
        // The field is read once into a local. After the first call, this path returns the set
        // value without taking the lock.
        String uuid = sUuid;
        if (uuid != null) {
            return uuid;
        }
        synchronized (IdentityUtils.class) {
            if (sUuid == null) {
                // Both branches open the same preferences file by name. The application context is
                // used when there is one.
                SharedPreferences prefs = context.getApplicationContext() != null
                        ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                String stored = prefs.getString(KEY_UUID, null);
                // An empty stored value counts as none and is replaced by a new id.
                if (TextUtils.isEmpty(stored)) {
                    stored = UUID.randomUUID().toString();
                    // apply writes in the background, and this process uses sUuid in the meantime.
                    prefs.edit().putString(KEY_UUID, stored).apply();
                }
                sUuid = stored;
            }
            return sUuid;
        }
    }
}
