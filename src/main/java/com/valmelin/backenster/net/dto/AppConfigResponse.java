package com.valmelin.backenster.net.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the backend's app/config request: the configuration, or an error message.
 */
public class AppConfigResponse {
    /**
     * Either key may be missing from the answer; Gson leaves an absent key's field null.
     */
    @Nullable
    @SerializedName("config")
    private SiteConfig config;
    @Nullable
    @SerializedName("err")
    private String err;

    @Nullable
    public SiteConfig getConfig() {
        return config;
    }

    @Nullable
    public String getErr() {
        return err;
    }
}
