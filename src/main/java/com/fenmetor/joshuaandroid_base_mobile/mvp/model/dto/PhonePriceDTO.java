package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of phoneTranslator/phonePrice (same keys as the PhonePrice model).
 */
public class PhonePriceDTO {
    @Expose
    @SerializedName("codes")
    protected String codes;
    @Expose
    @SerializedName("countryCode")
    protected String countryCode;
    /**
     * A reply without price leaves this null, and unboxing it then throws.
     */
    @Expose
    @SerializedName("price")
    protected Double price;
}
