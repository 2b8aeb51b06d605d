/*
 * Receipt body for the Amazon sub-platform: it fixes Platform.ANDROID and SubPlatform.AMAZON in
 * the superclass call and adds userId and receiptId.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

public class AmazonReceiptBody extends BaseReceiptBody {

    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("receiptId")
    private String receiptId;

    /**
     * cogifActiveApiToken goes up as the user token, which BaseReceiptBody serializes as
     * user_token.
     */
    public AmazonReceiptBody(String cogifActiveApiToken, String uuid, String userId, String receiptId) {

        super(Platform.ANDROID, SubPlatform.AMAZON, cogifActiveApiToken, uuid);

        this.userId = userId;
        this.receiptId = receiptId;
    }
}
