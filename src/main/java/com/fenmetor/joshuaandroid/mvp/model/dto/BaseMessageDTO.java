/*
 * Common base for chat messages read from JSON, holding the message type and any err text, with
 * getters generated by Lombok. toString prints both fields, and subclasses add their own keys.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.constants.ChatMessageType;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class BaseMessageDTO implements Serializable {

    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("type")
    private ChatMessageType type;
    @Expose
    @SerializedName("err")
    private String error;

    @Override
    public String toString() {
        return "BaseMessageDTO{type=" + type + ", error='" + error + "'}";
    }
}
