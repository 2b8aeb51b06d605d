package com.fenmetor.joshuaandroid_base_mobile.utils;

import com.valmelin.backenster.net.dto.SubPlatform;

/**
 * Which store build the app is (the sub-platform the backend is told).
 */
public final class SubPlatformUtils {

    private SubPlatformUtils() {
    }

    /**
     * The sub-platform with the given API name ("Google", "Samsung"...); an unknown name gives
     * GOOGLE.
     */
    public static SubPlatform getCurrentSubPlatform(String flavor) {
        for (SubPlatform subPlatform : SubPlatform.values()) {
            // Case is ignored; a null flavor matches no entry and so also ends at GOOGLE.
            if (subPlatform.getApiName().equalsIgnoreCase(flavor)) {
                return subPlatform;
            }
        }
        return SubPlatform.GOOGLE;
    }
}
