/*
 * Sends uuid, source, target, from and to under keys of the same names, with Platform.ANDROID
 * fixed and the sub-platform supplied by the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class FeedbackTranslateBody extends PermissionResultsListener {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("target")
    private String target;

    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("to")
    private String to;

    /**
     * The four Strings after subPlatform are positional, so mixing up source with from, or target
     * with to, still compiles.
     */
    public FeedbackTranslateBody(String uuid, SubPlatform subPlatform, String source, String target, String from, String to) {
        super(Platform.ANDROID, subPlatform);

        this.uuid = uuid;
        this.source = source;
        this.target = target;
        this.from = from;
        this.to = to;

    }
}
