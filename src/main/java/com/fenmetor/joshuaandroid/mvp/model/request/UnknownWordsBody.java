/*
 * Request body that sends a list of UnknownWord entries under data, plus uuid, with
 * Platform.ANDROID fixed and the sub-platform from the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import java.util.List;

public class UnknownWordsBody extends PermissionResultsListener {

    @Expose
    @SerializedName("data")
    private List<UnknownWord> words;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * The list is stored as given, so any change the caller makes to it before serialization shows
     * up in the JSON.
     */
    public UnknownWordsBody(String uuid, List<UnknownWord> words, SubPlatform subPlatform) {
        super(Platform.ANDROID, subPlatform);

        this.words = words;
        this.uuid = uuid;
    }
}
