/*
 * One message in a chat history; its text comes from the translatedText key rather than message,
 * alongside uuid, time and the sender name read from name.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class HistoryMessageDTO extends BaseMessageDTO implements Serializable {

    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("uuid")
    private String uiid;
    @Expose
    @SerializedName("translatedText")
    private String message;
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("name")
    private String userName;


}
