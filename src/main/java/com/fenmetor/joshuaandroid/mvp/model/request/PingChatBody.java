/*
 * Base body for socket chat messages: type, time and uuid come from the caller, plus a fixed
 * platform string. Subclasses add their own payload fields on top.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;

public class PingChatBody {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("uuid")
    private String uiid;

    /**
     * Set to Platform.ANDROID's API name for every instance, so subclasses never set it.
     */
    @Expose
    @SerializedName("platform")
    private final String platform = Platform.ANDROID.getApiName();

    public PingChatBody(int type, long time, String uiid) {
        this.type = type;
        this.time = time;
        this.uiid = uiid;
    }
}
