package com.valmelin.backenster.net.dto;

import com.fenmetor.joshuaandroid_base_mobile.utils.SubPlatformUtils;

/**
 * A request body that carries this app's own platform and sub-platform (Android, the Google store
 * build), for bodies made without them at hand.
 */
public class BaseRequestBody extends PermissionResultsListener {

    public BaseRequestBody() {
        // The flavor is fixed, so every body built this way carries the same sub-platform.
        super(Platform.ANDROID, SubPlatformUtils.getCurrentSubPlatform("Google"));
    }
}
