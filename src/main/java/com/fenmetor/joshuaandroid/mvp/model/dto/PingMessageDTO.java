/*
 * Ping message holding a time, a uuid-keyed id, and chat mode settings. It has no setters or
 * filling constructor, so only deserialization gives it values.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody;

import java.io.Serializable;

public class PingMessageDTO extends BaseMessageDTO implements Serializable {
    private static final long serialVersionUID = 0L;
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("uuid")
    private String uiid;
    /**
     * Chat modes nested in the ping, read as a ChatModeChatBody.
     */
    @Expose
    @SerializedName("modes")
    private ChatModeChatBody modes;

    public ChatModeChatBody getModes() {
        return modes;
    }

    public long getTime() {
        return time;
    }

    public String getUiid() {
        return uiid;
    }
}
