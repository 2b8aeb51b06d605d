/*
 * Request body with a single string, sent under the key lang.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PodcastDataBody {
    @Expose
    @SerializedName("lang")
    private String lang;

    public PodcastDataBody(String lang) {
        this.lang = lang;
    }
}
