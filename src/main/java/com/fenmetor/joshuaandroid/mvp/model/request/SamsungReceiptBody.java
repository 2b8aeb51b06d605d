/*
 * Gson request body for Samsung receipts. The parent fields are fixed to Android and the Samsung
 * sub-platform, and the untyped purchase list is serialized under "samsung_receipts_data".
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SamsungReceiptBody extends BaseReceiptBody {

    @SerializedName("samsung_receipts_data")
    @Expose
    private List<Object> samsungPurchases;

    public SamsungReceiptBody(String deviceId, String appId, List<Object> samsungPurchases) {
        super(Platform.ANDROID, SubPlatform.SAMSUNG, deviceId, appId);
        this.samsungPurchases = samsungPurchases;
    }

}
