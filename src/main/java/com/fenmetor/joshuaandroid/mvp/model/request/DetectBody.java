/*
 * Request body that sends text under the JSON key data plus the uuid, with Platform.ANDROID fixed
 * and the sub-platform chosen by the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class DetectBody extends PermissionResultsListener {
    @Expose
    @SerializedName("data")
    private String text;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * The arguments run uuid then text, the reverse of the field order, and both are String, so
     * swapping them still compiles.
     */
    public DetectBody(String uuid, String text, SubPlatform subPlatform) {
        super(Platform.ANDROID, subPlatform);

        this.text = text;
        this.uuid = uuid;
    }
}
