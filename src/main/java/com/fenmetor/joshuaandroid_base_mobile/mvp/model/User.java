/*
 * Immutable account record read from JSON, holding identity fields, a phoneTranslator amount and
 * one purchase end date per platform. isPaidSomething walks Platform.getPlatforms and asks
 * isPlatformPaid about each one. isPlatformPaid maps the platform to its end date through
 * getPlatformPurchaseEndDate and compares that date with the supplied date using
 * DateUtils.isFirstAfterSecond. Instances come from the generated AutoValue_User.Builder.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoGson;
import com.fenmetor.joshuaandroid_base_mobile.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

@AutoGson
public abstract class User implements Serializable {
    /**
     * An explicit serialVersionUID means Java serialization does not derive one from the shape of
     * the class.
     */
    private static final long serialVersionUID = 0L;

    @SerializedName("id")
    public abstract Long id();

    @SerializedName("username")
    public abstract String username();

    @SerializedName("phone")
    public abstract String phone();

    @SerializedName("email")
    public abstract String email();

    @SerializedName("phoneTranslator")
    public abstract Double phoneTranslator();

    @SerializedName("isNewUser")
    public abstract Boolean isNewUser();

    @SerializedName("androidPurchaseEndDate")
    public abstract Date androidPurchaseEndDate();

    @SerializedName("iOSPurchaseEndDate")
    public abstract Date iOSPurchaseEndDate();

    @SerializedName("windowsPhonePurchaseEndDate")
    public abstract Date windowsPhonePurchaseEndDate();

    @SerializedName("windowsDesktopPurchaseEndDate")
    public abstract Date windowsDesktopPurchaseEndDate();

    @SerializedName("macOSPurchaseEndDate")
    public abstract Date macOSPurchaseEndDate();

    /**
     * This accessor returns a primitive boolean, unlike the boxed isNewUser, so it can never
     * return null.
     */
    @SerializedName("isSubscribedToNewsletters")
    public abstract boolean isSubscribedToNewsletters();


    /**
     * Returns true at the first platform that passes isPlatformPaid for the given date. Returns
     * false when no platform passes, including when getPlatforms yields no platforms.
     */
    public boolean isPaidSomething(Date date) {
        for (Platform platform : Platform.getPlatforms()) {
            if (isPlatformPaid(platform, date)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPlatformPaid(Platform platform, Date date) {
        Date platformDate = getPlatformPurchaseEndDate(platform);
        // For a platform with no end date, the result is whatever DateUtils.isFirstAfterSecond
        // returns when its first argument is null.
        return DateUtils.isFirstAfterSecond(platformDate, date);
    }

    public Date getPlatformPurchaseEndDate(Platform platform) {
        switch (platform) {
            case ANDROID:
                return androidPurchaseEndDate();
            case IOS:
                return iOSPurchaseEndDate();
            case WINDOWS_PHONE:
                return windowsPhonePurchaseEndDate();
            case WINDOWS_DESKTOP:
                return windowsDesktopPurchaseEndDate();
            case MAC_OS:
                return macOSPurchaseEndDate();
            // Platform constants without a matching field land here and yield null, which
            // isPlatformPaid then passes on to DateUtils.
            default:
                return null;
        }
    }

    public static Builder builder() {
        return new AutoValue_User.Builder();
    }

    public abstract static class Builder {

        public abstract Builder id(Long id);

        public abstract Builder username(String username);

        public abstract Builder phone(String phone);

        public abstract Builder email(String email);

        public abstract Builder phoneTranslator(Double phoneTranslator);

        public abstract Builder isNewUser(Boolean isNewUser);

        public abstract Builder androidPurchaseEndDate(Date androidPurchaseEndDate);

        public abstract Builder iOSPurchaseEndDate(Date iOSPurchaseEndDate);

        public abstract Builder windowsPhonePurchaseEndDate(Date windowsPhonePurchaseEndDate);

        public abstract Builder windowsDesktopPurchaseEndDate(Date windowsDesktopPurchaseEndDate);

        public abstract Builder macOSPurchaseEndDate(Date macOSPurchaseEndDate);

        public abstract Builder isSubscribedToNewsletters(boolean isSubscribedToNewsletters);

        public abstract User build();
    }
}
