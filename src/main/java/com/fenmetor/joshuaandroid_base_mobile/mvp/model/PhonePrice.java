/*
 * Immutable price quote for a phone destination, read from JSON under the codes, countryCode and
 * price keys and created through the generated AutoValue_PhonePrice.Builder.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoGson;

import java.io.Serializable;

@AutoGson
public abstract class PhonePrice implements Serializable {
    @SerializedName("codes") public abstract String codes();
    @SerializedName("countryCode") public abstract String countryCode();
    @SerializedName("price") public abstract Double price();

    /**
     * Each Builder setter matches one accessor above by name and boxed type.
     */
    public static Builder builder() {
        return new AutoValue_PhonePrice.Builder();
    }

    public static abstract class Builder {
        public abstract Builder codes(String value);

        public abstract Builder countryCode(String value);

        public abstract Builder price(Double value);

        public abstract PhonePrice build();
    }

}
