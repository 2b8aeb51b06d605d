/*
 * Generic Gson response envelope holding a status code, an error code and a typed data payload.
 * Only the payload has a getter, so callers read just data.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseAuthDTO<T> implements Serializable {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("data")
    @Expose
    private T data;
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    private static final long serialVersionUID = 0;

    public T getData() {
        return data;
    }

}
