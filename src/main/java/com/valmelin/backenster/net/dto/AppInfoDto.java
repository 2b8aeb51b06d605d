package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Another app of the maker, as the backend's crossPromotionTable/config lists it: its name, a line
 * about it, its icon and its store page.
 */
public class AppInfoDto {
    /**
     * Filled by Gson through reflection; a key missing from the answer leaves its field, and so
     * its getter, null.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("assetUrl")
    private String assetUrl;
    @SerializedName("storeId")
    private String storeId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public String getStoreId() {
        return storeId;
    }
}
