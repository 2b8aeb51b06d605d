/*
 * Groups a flag image path, a country code and a language code for one country entry, all set
 * through the Builder from builder().
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

@AutoValue
public abstract class Country {

    public static Builder builder() {
        return new AutoValue_Country.Builder();
    }

    public abstract String flagPath();
    public abstract String countryCode();
    public abstract String langCode();

    /**
     * Package-private, so only classes in this package can derive a changed Country from an
     * existing one.
     */
    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder flagPath(String url);
        public abstract Builder countryCode(String name);
        public abstract Builder langCode(String name);
        public abstract Country build();
    }
}
