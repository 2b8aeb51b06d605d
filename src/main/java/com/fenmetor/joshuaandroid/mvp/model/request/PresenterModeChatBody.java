/*
 * Chat message that wraps a ChatModeChatBody under mode; the constructor passes the nullable close
 * and representer flags to that class's package-private constructor.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PresenterModeChatBody extends PingChatBody {

    @Expose
    @SerializedName("mode")
    private ChatModeChatBody mode;

    public PresenterModeChatBody(int type, long time, String uiid, Boolean close, Boolean representer) {
        super(type, time, uiid);
        mode = new ChatModeChatBody(close, representer);
    }
}
