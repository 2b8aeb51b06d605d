/*
 * Ping-style chat message that also carries a list of HistoryMessageAnswerBody entries, each a
 * message time and uuid, under the messages key.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryAnswerBody extends PingChatBody {

    @Expose
    @SerializedName("messages")
    private List<HistoryMessageAnswerBody> messages;

    public HistoryAnswerBody(int type, long time, String uiid, List<HistoryMessageAnswerBody> messages) {
        super(type, time, uiid);
        this.messages = messages;
    }
}
