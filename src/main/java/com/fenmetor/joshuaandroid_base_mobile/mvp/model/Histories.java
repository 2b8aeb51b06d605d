/*
 * Immutable call-history entry read from JSON through the AutoGson annotation and built with the
 * generated AutoValue_Histories.Builder. Each accessor is bound to one JSON key by SerializedName.
 * isCall sorts an entry into call or not from its price alone.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoGson;

import java.io.Serializable;

@AutoGson
public abstract class Histories implements Serializable {
    @SerializedName("countryName") public abstract String countryName();
    @SerializedName("countryCode") public abstract String countryCode();
    @SerializedName("phone") public abstract String phone();
    @SerializedName("price") public abstract Float price();
    @SerializedName("callTime") public abstract Integer callTime();
    @SerializedName("time") public abstract String time();

    // An entry without a positive price counts as a call
    public boolean isCall() {
        boolean ret = true;
        // A null price counts the same as zero, so an entry with no price is a call. A price of
        // 0.5 makes this false, and 0 or -1 makes it true.
        ret = price() == null || price() <= 0 ? true : false;
        return ret;
    }

    /**
     * Returns the generated builder, whose setters below match the accessors one-to-one by name
     * and type.
     */
    public static Builder builder() {
        return new AutoValue_Histories.Builder();
    }

    public static abstract class Builder {
        public abstract Builder countryName(String value);

        public abstract Builder countryCode(String value);

        public abstract Builder phone(String value);

        public abstract Builder price(Float value);

        public abstract Builder callTime(Integer value);

        public abstract Builder time(String value);

        public abstract Histories build();
    }
}
