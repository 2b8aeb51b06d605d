/*
 * Dagger module that supplies a default AdRequest, plus a static helper that hashes the device's
 * ANDROID_ID with MD5 into a lowercase hex string. The public md5(Context) reads the id and hands
 * it to the private md5(String). Both return an empty string when there is no id or MD5 is
 * unavailable.
 */
package com.fenmetor.joshuaandroid.di.modules;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;

import dagger.Module;
import dagger.Provides;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Module
public final class ViewModule {

    @Provides
    AdRequest adRequest(Context context) {
        // The injected Context is not used; each call builds a new request with no builder options
        // set.
        return new AdRequest.Builder().build();
    }

    private static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash depends on how that
            // charset encodes the id.
            digest.update(s.getBytes());
            byte[] hash = digest.digest();
            StringBuilder hex = new StringBuilder();
            byte[] bytes = hash;
            int length = hash.length;

            for(int i = 0; i < length; ++i) {
                int value = bytes[i];

                // left-pad each byte to two hex digits
                String part;
                // Masking with 255 removes sign extension: byte -1 gives "ff", and byte 10 gives
                // "a", which is padded to "0a". Each byte therefore adds exactly two characters,
                // 32 in all for the 16-byte MD5 digest.
                for(part = Integer.toHexString(value & 255); part.length() < 2; part = "0" + part) {
                    ;
                }

                hex.append(part);
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when MD5 is missing.
            return "";
        }
    }

    public static String md5(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // A device without an ANDROID_ID (null) has nothing to hash.
        return androidId != null ? md5(androidId) : "";
    }
}
