package com.fenmetor.joshuaandroid_base_mobile.ui.adapter.item;

/**
 * A country variant of a language's voice: the country, the language code and the flag to show.
 */
public final class CountryItem {

    private final String mCountryCode;
    private final String mLangCode;
    private final String mFlagPath;

    /**
     * Reached only through Builder. A field that was never set stays null.
     */
    private CountryItem(String countryCode, String langCode, String flagPath) {
        mCountryCode = countryCode;
        mLangCode = langCode;
        mFlagPath = flagPath;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String countryCode() {
        return mCountryCode;
    }

    public String langCode() {
        return mLangCode;
    }

    public String flagPath() {
        return mFlagPath;
    }

    public static final class Builder {
        private String mCountryCode;
        private String mLangCode;
        private String mFlagPath;

        private Builder() {
        }

        public Builder countryCode(String countryCode) {
            mCountryCode = countryCode;
            return this;
        }

        public Builder langCode(String langCode) {
            mLangCode = langCode;
            return this;
        }

        public Builder flagPath(String flagPath) {
            mFlagPath = flagPath;
            return this;
        }

        /**
         * Checks nothing and makes a new item on each call, so one builder can build several
         * items.
         */
        public CountryItem build() {
            return new CountryItem(mCountryCode, mLangCode, mFlagPath);
        }
    }
}
