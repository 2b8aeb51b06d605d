/*
 * Request body that adds a name to LeaveChatBody's uuid, platform and sub-platform fields, keeping
 * the parent's argument order of uiid then subPlatform.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.SubPlatform;

public class UsersChatBody extends LeaveChatBody {

    @Expose
    @SerializedName("name")
    private String name;

    public UsersChatBody(String uiid, SubPlatform subPlatform, String name) {
        super(uiid, subPlatform);
        this.name = name;
    }

}
