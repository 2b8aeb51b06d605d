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
        if (args == null || !args.containsKey(key)) {
            throw new IllegalArgumentException("Missing int argument: " + key);
        }
        return args.getInt(key);
    }
}
