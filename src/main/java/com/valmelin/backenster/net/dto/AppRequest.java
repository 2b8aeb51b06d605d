package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the backend's per-app requests (cross promotion): which app asks, in which language, with
 * this app's platform.
 */
public class AppRequest extends BaseRequestBody {
    @SerializedName("appKey")
    private final String appKey;
    @SerializedName("language")
    private final String language;

    /**
     * platform and subPlatform come from BaseRequestBody, so only the app key and language are set
     * here.
     */
    public AppRequest(String appKey, String language) {
        this.appKey = appKey;
        this.language = language;
    }
}
