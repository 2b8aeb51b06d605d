package org.matomo.sdk.extra;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * STAND-IN for the Matomo SDK's download tracking (see org.matomo.sdk.Matomo): what tells one
 * build of the app from another.
 */
public class DownloadTracker {

    public abstract static class Extra {
        abstract String buildExtraIdentifier();

        /**
         * The MD5 checksum of the app's APK; none when it can't be read.
         */
        public static class ApkChecksum extends Extra {
            private final String mApkPath;

            public ApkChecksum(Context context) {
                mApkPath = context.getPackageCodePath();
            }

            @Override
            String buildExtraIdentifier() {
                try (InputStream in = new FileInputStream(mApkPath)) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) md5.update(buffer, 0, read);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md5.digest()) hex.append(String.format("%02x", b));
                    return hex.toString();
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }
}
