/*
 * One entry of HistoryAnswerBody's messages list: a time sent as messageTime and a uiid sent as
 * uuid.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryMessageAnswerBody {
    @Expose
    @SerializedName("messageTime")
    private long time;

    @Expose
    @SerializedName("uuid")
    private String uiid;

    public HistoryMessageAnswerBody(long time, String uiid) {
        this.time = time;
        this.uiid = uiid;
    }
}
