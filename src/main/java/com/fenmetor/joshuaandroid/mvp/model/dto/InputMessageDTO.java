/*
 * Incoming chat message whose keys carry a message prefix: messageUUID, messageTime and
 * messageUserName, while the text itself is read from message. type and err come from
 * BaseMessageDTO.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class InputMessageDTO extends BaseMessageDTO implements Serializable {

    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("messageUUID")
    private String uiid;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("messageTime")
    private long time;
    @Expose
    @SerializedName("messageUserName")
    private String userName;

}
