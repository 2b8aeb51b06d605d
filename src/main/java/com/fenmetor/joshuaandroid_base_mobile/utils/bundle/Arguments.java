package com.fenmetor.joshuaandroid_base_mobile.utils.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reads required values from screen arguments.
 */
public final class Arguments {

    private Arguments() {
    }

    /**
     * Returns the string under key, or throws IllegalArgumentException when the bundle is null or
     * has no string there.
     */
    @NonNull
    public static String getStringArgumentOrThrow(@NonNull String key, @Nullable Bundle args) {
        // Bundle.getString gives null both for a missing key and for a value of another type, so
        // both throw below.
        String value = args != null ? args.getString(key) : null;
        if (value == null) {
            throw new IllegalArgumentException("Missing string argument: " + key);
        }
        return value;
    }

    /**
     * Returns the int under key, or throws IllegalArgumentException when the bundle is null or
     * has no value there.
     */
    public static int getIntArgumentOrThrow(@NonNull String key, @Nullable Bundle args) {
        // containsKey decides, not getInt: getInt gives 0 for a missing key, which could not be
        // told from a stored 0.
        if (args == null || !args.containsKey(key)) {
            throw new IllegalArgumentException("Missing int argument: " + key);
        }
        return args.getInt(key);
    }

    /**
     * The long under key, or null when the bundle is null or holds no long there.
     */
    @Nullable
    public static Long getLongArgOrNull(@NonNull String key, @Nullable Bundle args) {
        // The instanceof check also refuses a stored null or a value of another type, which
        // getLong would turn into 0.
        if (args == null || !(args.get(key) instanceof Long)) {
            return null;
        }
        return args.getLong(key);
    }

    /**
     * The string under key, or null when the bundle is null or holds no string there.
     */
    @Nullable
    public static String getStringArgOrNull(@NonNull String key, @Nullable Bundle args) {
        return args != null ? args.getString(key) : null;
    }

    /**
     * The Serializable under key, or null when the bundle is null or holds none there.
     */
    @Nullable
    public static java.io.Serializable getSerializableArgOrNull(@NonNull String key, @Nullable Bundle args) {
        return args != null ? args.getSerializable(key) : null;
    }
}
