package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of phoneTranslator/countryList (same keys as the Country model).
 */
public class CountryDTO {
    /**
     * The field is boxed: when phone is absent from the JSON, it stays null, not 0.
     */
    @Expose
    @SerializedName("phone")
    protected Integer phone;
    @Expose
    @SerializedName("code")
    protected String code;
    @Expose
    @SerializedName("name")
    protected String name;
}
