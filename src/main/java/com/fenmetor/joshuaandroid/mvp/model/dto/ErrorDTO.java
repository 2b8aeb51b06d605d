/*
 * Gson-mapped error body that accepts an error message under any of three JSON keys and exposes a
 * single message.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorDTO implements Serializable {

    @SerializedName("err")
    private String errMessage;
    @SerializedName("error")
    private String errorMessage;
    @SerializedName("errorCode")
    private String errorCodeMessage;
    private static final long serialVersionUID = 0;

    public String getErrMessage() {
        // Returns the first non-empty value among "err" and "error", and otherwise falls back to
        // "errorCode", which may itself be null or empty.
        if(TextUtils.isEmpty(errMessage))
        {
            return TextUtils.isEmpty(errorMessage) ? errorCodeMessage : errorMessage;
        }

        return errMessage;
    }

    public void setErrMessage(String errMessage)
    {
        this.errMessage = errMessage;
    }

}
