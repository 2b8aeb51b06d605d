/*
 * Request body with a uuid and an integer version, with Platform.ANDROID fixed and the
 * sub-platform from the caller.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.PermissionResultsListener;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class LangOfflineModelBody extends PermissionResultsListener {

    /**
     * VERSION_1 and VERSION_2 are the named values for version; the constructor accepts any int
     * without checking it against them.
     */
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("version")
    private final int version;

    public LangOfflineModelBody(String uuid, SubPlatform subPlatform, int version) {
        super(Platform.ANDROID, subPlatform);

        this.uuid = uuid;
        this.version = version;
    }
}
