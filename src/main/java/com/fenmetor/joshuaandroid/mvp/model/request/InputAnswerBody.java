/*
 * Ping-style chat message that adds messageTime and messageUUID on top of PingChatBody's type,
 * time, uuid and platform fields.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputAnswerBody extends PingChatBody {

    @Expose
    @SerializedName("messageTime")
    private long messageTime;
    @Expose
    @SerializedName("messageUUID")
    private String messageUIID;

    public InputAnswerBody(int type, long time, String uiid, long messageTime, String messageUIID) {
        super(type, time, uiid);
        this.messageTime = messageTime;
        this.messageUIID = messageUIID;
    }
}
