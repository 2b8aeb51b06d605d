/*
 * Wraps a Gson-mapped server response: a generic result payload plus an error text that may arrive
 * under either the "err" key or the "error" key, with the "err" value preferred.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseDTO<T> implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("err")
    private String errMessage;
    @Expose
    @SerializedName("error")
    private String errorMessage;
    @Expose
    @SerializedName("result")
    private T result;

    public BaseDTO() {

    }

    public String getErrMessage() {
        // An empty or null "err" value falls back to "error", which may itself be null.
        return TextUtils.isEmpty(errMessage) ? errorMessage : errMessage;
    }

    public T getResult() {
        return result;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
