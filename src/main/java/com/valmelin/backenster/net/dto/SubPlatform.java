/*
 * Lists the sub-platforms by the name sent to and received from the API; Gson uses the
 * @SerializedName value, which equals mApiName for each constant.
 */
package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public enum SubPlatform
{
    @SerializedName("Google")
    GOOGLE("Google"),
    @SerializedName("Free")
    FREE("Free"),
    @SerializedName("Paid")
    PAID("Paid"),
    @SerializedName("Samsung")
    SAMSUNG("Samsung"),
    @SerializedName("Amazon")
    AMAZON("Amazon"),
    @SerializedName("Google_Wear")
    GOOGLE_WEAR("Google_Wear"),
    @SerializedName("Huawei")
    HUAWEI("Huawei");

    private final String mApiName;

    SubPlatform(String apiName){
        mApiName = apiName;
    }

    public static List<SubPlatform> getSubPlatforms()
    {
        // Backed by a fresh copy of values(), so setting an element never alters the enum, but the
        // list cannot grow or shrink.
        return Arrays.asList(SubPlatform.values());
    }

    public String getApiName()
    {
        return mApiName;
    }
}
