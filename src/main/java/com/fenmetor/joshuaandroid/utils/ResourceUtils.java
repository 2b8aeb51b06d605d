package com.fenmetor.joshuaandroid.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's raw resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The whole raw resource as UTF-8 text.
     */
    public static String readRawTextFile(Context context, Integer rawResId) throws IOException {
        // A null rawResId fails on unboxing. The stream is closed even when a read throws.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            // Decoding once at the end keeps multi-byte characters whole when they straddle two
            // reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
