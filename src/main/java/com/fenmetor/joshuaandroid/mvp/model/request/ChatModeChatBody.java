/*
 * Chat mode flags sent as JSON integers: close and representer are stored as 1 or 0, or left null,
 * and read back as booleans, while uuid is kept as representerUserId.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatModeChatBody implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("close")
    private Integer close;

    public boolean getClose() {
        return close != null && close == 1;
    }

    @Expose
    @SerializedName("representer")
    private Integer representer;

    public boolean getRepresenter() {
        return representer != null && representer == 1;
    }

    @Expose
    @SerializedName("uuid")
    private String representerUserId;

    /**
     * Returns an empty string instead of null when uuid was missing from the JSON.
     */
    public String getRepresenterUserId() {
        return representerUserId != null ? representerUserId : "";
    }

    /**
     * Leaves every field null, so both flag getters return false and getRepresenterUserId returns
     * an empty string.
     */
    public ChatModeChatBody() {
    }

    @Override
    public String toString() {
        return "ChatModeChatBody{" +
                "close=" + close +
                ", representer=" + representer +
                ", representerUserId='" + representerUserId + '\'' +
                '}';
    }

    /**
     * Package-private; PresenterModeChatBody calls it. A null argument leaves its field null, and
     * Gson omits nulls by default, so that key is dropped; true maps to 1 and false maps to 0.
     */
    ChatModeChatBody(Boolean close, Boolean representer) {
        if (close != null) {
            this.close = close ? 1 : 0;
        }
        if (representer != null) {
            this.representer = representer ? 1 : 0;
        }


    }
}
