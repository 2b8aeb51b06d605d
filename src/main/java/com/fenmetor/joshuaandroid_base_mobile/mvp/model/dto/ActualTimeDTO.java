package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The server's time in milliseconds.
 */
public class ActualTimeDTO {
    /**
     * The field is boxed, so it stays null when the reply lacks it.
     */
    @SerializedName("time")
    public Long time;

    @Override
    public String toString() {
        return "ActualTimeDTO{time=" + time + '}';
    }
}
