/*
 * Holds a Gson-mapped error body whose message can arrive under three keys, and exposes one
 * message chosen by priority.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorDTO implements Serializable{
    private static final long serialVersionUID = 0L;

    public ErrorDTO() {
    }

    @SerializedName("err")
    private String errMessage;
    @SerializedName("error")
    private String errorMessage;
    @SerializedName("errorCode")
    private String errorCodeMessage;

    public String getErrMessage() {
        // Priority is err, then error, then errorCode: for {"error":"x","errorCode":"y"} the
        // result is x, and when the first two are empty the errorCode value is returned even if it
        // is null.
        if (TextUtils.isEmpty(errMessage)) {
            if (TextUtils.isEmpty(errorMessage)) {
                return errorCodeMessage;
            } else {
                return errorMessage;
            }
        } else {
            return errMessage;
        }
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
