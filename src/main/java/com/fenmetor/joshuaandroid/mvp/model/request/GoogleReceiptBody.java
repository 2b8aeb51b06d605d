/*
 * Gson request body for a Google subscription receipt. The parent fields are fixed to the Android
 * platform and the Google sub-platform. This class adds the purchase token and subscription id,
 * serialized as "token" and "subscriptionId".
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleReceiptBody extends BaseReceiptBody {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("subscriptionId")
    @Expose
    private String subscriptionId;

    public GoogleReceiptBody(String deviceId, String appId, String token, String subscriptionId) {
        super(Platform.ANDROID, SubPlatform.GOOGLE, deviceId, appId);
        this.token = token;
        this.subscriptionId = subscriptionId;
    }

}
