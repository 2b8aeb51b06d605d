/*
 * Generic response envelope that reads the result key into a value of type T, while error text may
 * arrive under either err or error. Subclasses add their own keys on top.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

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

    @SerializedName("result")
    @Expose
    private T result;

    /**
     * Prefers err and falls back to error when err is null or empty; returns null when neither key
     * was present.
     */
    public String getErrMessage() {
        return TextUtils.isEmpty(errMessage) ?  errorMessage : errMessage;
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
