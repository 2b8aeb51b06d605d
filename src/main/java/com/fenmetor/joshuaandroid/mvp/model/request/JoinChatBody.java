/*
 * Join request that holds everything in CreateChatBody plus roomName and a role.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.constants.ChatUserRole;
import com.valmelin.backenster.net.dto.SubPlatform;

public class JoinChatBody extends CreateChatBody {

    /**
     * Set from ChatUserRole.USER.getStatus() for every instance, and no constructor parameter
     * changes it.
     */
    @Expose
    @SerializedName("role")
    private int role = ChatUserRole.USER.getStatus();

    @Expose
    @SerializedName("roomName")
    private String roomName;

    public JoinChatBody(String uiid, SubPlatform subPlatform, String name, String language, String roomName) {
        super(uiid, subPlatform, name, language);
        this.roomName = roomName;
    }
}
