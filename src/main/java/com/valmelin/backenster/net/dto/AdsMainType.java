/*
 * Gson maps the serialized values "0" to "3" onto these constants.
 */
package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

public enum AdsMainType {
    @SerializedName("0")
    DISABLED,
    @SerializedName("1")
    BANNER,
    @SerializedName("2")
    NATIVE_ITEM,
    @SerializedName("3")
    PRO_BUTTON
}
