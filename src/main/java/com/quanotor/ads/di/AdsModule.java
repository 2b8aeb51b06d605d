/*
 * A Dagger module that supplies a default AdRequest built with no extra settings, and holds a
 * private MD5-to-hex helper.
 */
package com.quanotor.ads.di;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import dagger.Module;
import dagger.Provides;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Module
public class AdsModule {
    private final static String TAG = "AdsModule";

    @Provides
    AdRequest provideAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, or an
     * empty string if MD5 is unavailable.
     */
    private static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // Two hex characters per byte: the 16-byte digest gives 32 characters.
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte b : a) {
                // High nibble then low nibble. For example, byte 0xA3 gives 0xA0 >> 4 = 10, which
                // is 'a', then 3, which is '3'.
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
