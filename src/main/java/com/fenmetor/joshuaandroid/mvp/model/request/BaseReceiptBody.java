/*
 * Shared base for receipt request bodies. It passes the platform and sub-platform to the
 * superclass and adds the user token and uuid, serialized as user_token and uuid. Because it is
 * abstract, a subclass such as AmazonReceiptBody fixes the platform pair in its own constructor.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public abstract class BaseReceiptBody extends PermissionResultsListener {

    @Expose
    @SerializedName("user_token")
    private String userToken;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public BaseReceiptBody(Platform platform, SubPlatform subPlatform, String userToken, String uuid) {
        super(platform, subPlatform);

        this.userToken = userToken;
        this.uuid = uuid;
    }

}
