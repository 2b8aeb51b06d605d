/*
 * Request body with uuid, word, from and to, with Platform.ANDROID fixed and the sub-platform from
 * the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class LexicalMeaningBody extends PermissionResultsListener {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("word")
    private String word;

    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("to")
    private String to;


    /**
     * word, from and to are positional Strings with no checks, so passing them in another order
     * still compiles.
     */
    public LexicalMeaningBody(String uuid, SubPlatform subPlatform, String word, String from, String to) {
        super(Platform.ANDROID, subPlatform);
        this.uuid = uuid;
        this.word = word;
        this.from = from;
        this.to = to;
    }

}
