package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the backend's app/config request: which app asks, for which device and platform.
 */
public class AppConfigRequest {
    /**
     * The serialized names fix the JSON keys, so renaming the fields leaves the request unchanged.
     */
    @SerializedName("appKey")
    private final String appKey;
    @SerializedName("uuid")
    private final String uuid;
    @SerializedName("platform")
    private final String platform;

    public AppConfigRequest(String appKey, String uuid, String platform) {
        this.appKey = appKey;
        this.uuid = uuid;
        this.platform = platform;
    }
}
