package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of phoneTranslator/commonHistories (same keys as the Histories model).
 */
public class HistoryDTO2 {
    @Expose
    @SerializedName("countryName")
    protected String countryName;
    @Expose
    @SerializedName("countryCode")
    protected String countryCode;
    @Expose
    @SerializedName("phone")
    protected String phone;
    /**
     * The field is boxed, so a missing price stays null.
     */
    @Expose
    @SerializedName("price")
    protected Float price;
    @Expose
    @SerializedName("callTime")
    protected Integer callTime;
    @Expose
    @SerializedName("time")
    protected String time;
}
