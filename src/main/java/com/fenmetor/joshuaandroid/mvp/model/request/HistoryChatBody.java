/*
 * Chat history request that sends a type, a uuid and a startHistoryTime taken from the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryChatBody {

    /**
     * Read from the clock when the object is constructed, not when it is serialized; it is sent as
     * time, while the constructor's time argument goes to startHistoryTime.
     */
    @Expose
    @SerializedName("time")
    private long timeStamp = System.currentTimeMillis();

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("startHistoryTime")
    private long time;


    @Expose
    @SerializedName("uuid")
    private String uiid;


    public HistoryChatBody(int type, long time, String uiid) {
        this.type = type;
        this.time = time;
        this.uiid = uiid;
    }
}
