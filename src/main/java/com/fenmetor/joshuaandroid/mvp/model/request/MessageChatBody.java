/*
 * Chat message that adds a message string to PingChatBody's type, time, uuid and platform fields.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageChatBody extends PingChatBody {
    @Expose
    @SerializedName("message")
    private String message;

    public MessageChatBody(int type, long time, String uiid, String message) {
        super(type, time, uiid);
        this.message = message;
    }
}
