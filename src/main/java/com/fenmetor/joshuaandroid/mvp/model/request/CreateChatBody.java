/*
 * Chat creation request that adds name and language to LeaveChatBody's uuid and platform fields;
 * JoinChatBody extends it in turn.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.SubPlatform;

public class CreateChatBody extends LeaveChatBody {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("language")
    private String language;

    public CreateChatBody(String uiid, SubPlatform subPlatform, String name, String language) {
        super(uiid, subPlatform);
        this.name = name;
        this.language = language;
    }

}
