/*
 * Generic wrapper that puts any payload under a single JSON key, body.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseChatBody<T> {

    @Expose
    @SerializedName("body")
    private T body;

    public BaseChatBody(T body) {this.body = body;}
}
