/*
 * Base chat body that holds only the uuid, serialized from the field uiid, alongside
 * Platform.ANDROID and the caller's sub-platform; CreateChatBody and UsersChatBody extend it.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class LeaveChatBody extends PermissionResultsListener {

    @Expose
    @SerializedName("uuid")
    private String uiid;

    public LeaveChatBody(String uiid, SubPlatform subPlatform) {
        super(Platform.ANDROID, subPlatform);
        this.uiid = uiid;
    }
}
