/*
 * Abstract shape of a country entry: a nullable Integer phone, a code and a name, each exposed
 * through an accessor tagged with its Gson key; instances are created through builder().
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class Country implements Serializable {

    @SerializedName("phone")
    public abstract Integer phone();

    @SerializedName("code")
    public abstract String code();

    @SerializedName("name")
    public abstract String name();

    public abstract static class CountryBuilder {

        public abstract CountryBuilder phone(Integer phone);

        public abstract CountryBuilder code(String code);

        public abstract CountryBuilder name(String name);


        public abstract Country build();
    }


    /**
     * Returns a new builder on each call, so builders never share state.
     */
    public static CountryBuilder builder() {
            return new AutoValue_Country.AutoValueCountryBuilder();
    }
}
