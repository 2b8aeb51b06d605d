/*
 * Holds a server time both as a number under "time" and as a Date read from the "timeISO" key.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TimeDTO {
    @Expose
    @SerializedName("time")
    public Long time;
    @Expose
    @SerializedName("timeISO")
    public Date date;
}
