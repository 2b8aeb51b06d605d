package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN for the VK SDK's sign-in (the served com.vk:androidsdk 1.6.9 is built on the old
 * support library: its share dialog only shows on android.support.v4 fragment managers, which
 * this androidx build lacks). VK sign-in is not available: login opens nothing, so no result
 * ever comes back as a VK one.
 */
public class VKSdk {

    private VKSdk() {
    }

    public static void login(Activity activity, String... scope) {
    }

    /**
     * No VK sign-in was started, so no activity result is VK's.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        return false;
    }
}
