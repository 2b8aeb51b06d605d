/*
 * Lists the client platforms, each with the name used in API JSON and a readable name for display.
 * @SerializedName makes Gson read and write the API name, which equals mApiName for each constant.
 */
package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public enum Platform
{
    @SerializedName("android")
    ANDROID("android", "Android"),
    @SerializedName("iOS")
    IOS("iOS", "iOS"),
    @SerializedName("windowsPhone")
    WINDOWS_PHONE("windowsPhone", "Windows Phone"),
    @SerializedName("windowsDesktop")
    WINDOWS_DESKTOP("windowsDesktop", "Windows Desktop"),
    @SerializedName("macOS")
    MAC_OS("macOS", "MacOS");


    private final String mApiName;
    private final String mPlatformName;

    Platform(String apiName, String platformName){
        mApiName = apiName;
        mPlatformName = platformName;
    }

    public static List<Platform> getPlatforms()
    {
        // values() returns a new array on each call, so the list is fresh but fixed-size: add or
        // remove throws.
        return Arrays.asList(Platform.values());
    }

    public String getApiName()
    {
        return mApiName;
    }

    public String getPlatformName(){return mPlatformName;}

}
