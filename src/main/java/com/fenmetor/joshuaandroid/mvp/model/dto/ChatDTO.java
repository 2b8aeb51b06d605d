/*
 * Response whose name key is read into enterCode and returned by getEnterCode, next to the
 * inherited result and error.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatDTO extends BaseDTO {

    @Expose
    @SerializedName("name")
    private String enterCode;

    public String getEnterCode() {
        return enterCode;
    }
}
