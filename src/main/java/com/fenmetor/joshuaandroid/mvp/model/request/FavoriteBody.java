/*
 * Request body for saving a favorite translation. It uses the same textFrom, textTo, languageFrom
 * and languageTo keys as FavoriteDTO, plus time and uuid, with Platform.ANDROID fixed and the
 * sub-platform from the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class FavoriteBody extends PermissionResultsListener {

    /**
     * Every field is final and set only in the constructor, so an instance cannot change after it
     * is created.
     */
    @Expose
    @SerializedName("time")
    private final long time;
    @Expose
    @SerializedName("textFrom")
    private final String textFrom;
    @Expose
    @SerializedName("textTo")
    private final String textTo;
    @Expose
    @SerializedName("languageFrom")
    private final String languageFrom;
    @Expose
    @SerializedName("languageTo")
    private final String languageTo;
    @Expose
    @SerializedName("uuid")
    private final String uuid;

    public FavoriteBody(SubPlatform subPlatform, long time, String textFrom, String textTo, String languageFrom, String languageTo, String uuid) {
        super(Platform.ANDROID, subPlatform);

        this.time = time;
        this.textFrom = textFrom;
        this.textTo = textTo;
        this.languageFrom = languageFrom;
        this.languageTo = languageTo;
        this.uuid = uuid;
    }
}
