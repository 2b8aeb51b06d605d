/*
 * Document request body with Platform.ANDROID fixed. It holds the image, the from and to language
 * strings, the file extension, translateLimit, uuid and reqId, all set once in the constructor and
 * read through getters.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class DocBody extends PermissionResultsListener {

    @SerializedName("image")
    private String image;
    @SerializedName("from")
    private String langFrom;
    @SerializedName("to")
    private String langTo;
    @SerializedName("extension")
    private String extension;
    /**
     * A primitive int, so it always has a value, and 0 is sent when the caller passes 0.
     */
    @SerializedName("translateLimit")
    private int translateLimit;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("reqId")
    private String reqId;

    /**
     * Five String parameters sit in a row, and langFrom and langTo are purely positional, so
     * swapping them goes unnoticed at compile time.
     */
    public DocBody(SubPlatform subPlatform, String image, String langFrom, String langTo, String extension, int translateLimit, String uuid, String reqId) {
        super(Platform.ANDROID, subPlatform);
        this.image = image;
        this.langFrom = langFrom;
        this.langTo = langTo;
        this.extension = extension;
        this.translateLimit = translateLimit;
        this.uuid = uuid;
        this.reqId = reqId;
    }

    public String getExtension() {
        return extension;
    }

    public String getImage() {
        return image;
    }

    public String getLangFrom() {
        return langFrom;
    }

    public String getLangTo() {
        return langTo;
    }

    public String getReqId() {
        return reqId;
    }

    public int getTranslateLimit() {
        return translateLimit;
    }

    public String getUuid() {
        return uuid;
    }
}
