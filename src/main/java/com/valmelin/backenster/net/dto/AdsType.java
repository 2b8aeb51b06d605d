/*
 * Gson maps the serialized values "0" to "4" onto these constants.
 */
package com.valmelin.backenster.net.dto;

import com.google.gson.annotations.SerializedName;

public enum AdsType {

    @SerializedName("0")
    DISABLED,
    @SerializedName("1")
    GOOGLE,
    @SerializedName("2")
    FB,
    @SerializedName("3")
    GOOGLE_FB,
    @SerializedName("4")
    OWN
}
