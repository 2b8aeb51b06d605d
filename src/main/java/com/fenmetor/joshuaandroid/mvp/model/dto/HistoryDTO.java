/*
 * Chat history message as read from JSON, with its own text, time and uuid plus a list of
 * HistoryMessageDTO entries under messages. type and err are inherited from BaseMessageDTO, and
 * Lombok generates the getters.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class HistoryDTO extends BaseMessageDTO implements Serializable {

    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("uuid")
    private String uiid;
    @Expose
    @SerializedName("messages")
    private List<HistoryMessageDTO> messages;

}
