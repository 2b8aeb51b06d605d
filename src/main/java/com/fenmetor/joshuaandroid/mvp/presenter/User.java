/*
 * Serializable value type for a user account whose fields map to Gson keys and whose per-platform
 * purchase end dates drive the paid checks. builder() hands out AutoValue_User.Builder, whose
 * build requires isSubscribedToNewsletters. getPlatformPurchaseEndDate picks one date,
 * isPlatformPaid compares it with a given date, and isPaidSomething asks across the platforms from
 * Platform.getPlatforms().
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import com.google.gson.annotations.SerializedName;
import com.valmelin.backenster.net.dto.Platform;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoGson;
import com.fenmetor.joshuaandroid_base_mobile.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

@AutoGson
public abstract class User implements Serializable {

    public static Builder builder() {
        return new AutoValue_User.Builder();
    }

    private static final long serialVersionUID = 0L;

    @SerializedName("id")
    public abstract Long id();

    @SerializedName("username")
    public abstract String username();

    @SerializedName("email")
    public abstract String email();

    @SerializedName("phone")
    public abstract String phone();

    @SerializedName("isSubscribedToNewsletters")
    public abstract boolean isSubscribedToNewsletters();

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
     * Maps a Platform to its end date. A constant without a case, or an unset date, yields null,
     * and a null platform throws NullPointerException in the switch.
     */
    public Date getPlatformPurchaseEndDate(Platform platform) {
        Date platformPurchaseEndDate = null;
        switch (platform) {
            case ANDROID:
                platformPurchaseEndDate = androidPurchaseEndDate();
                break;
            case IOS:
                platformPurchaseEndDate = iOSPurchaseEndDate();
                break;
            case WINDOWS_PHONE:
                platformPurchaseEndDate = windowsPhonePurchaseEndDate();
                break;
            case WINDOWS_DESKTOP:
                platformPurchaseEndDate = windowsDesktopPurchaseEndDate();
                break;
            case MAC_OS:
                platformPurchaseEndDate = macOSPurchaseEndDate();
                break;
            default:
                break;
        }

        return platformPurchaseEndDate;
    }

    /**
     * Returns true as soon as one platform from Platform.getPlatforms() counts as paid, and the
     * loop stops there; an empty platform list gives false.
     */
    public boolean isPaidSomething(Date currentDate) {
        boolean res = false;
        for(Platform platform : Platform.getPlatforms()) {
            if(isPlatformPaid(platform, currentDate)) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Passes the platform's end date, possibly null, as the first argument and currentDate as the
     * second to DateUtils.isFirstAfterSecond, so that method decides how null is treated.
     */
    public boolean isPlatformPaid(Platform platform, Date currentDate) {
        Date platformPurchaseEndDate = getPlatformPurchaseEndDate(platform);
        return DateUtils.isFirstAfterSecond(platformPurchaseEndDate, currentDate);
    }

    /**
     * Each setter returns the builder for chaining; build is implemented by
     * AutoValue_User.Builder.
     */
    public abstract static class Builder {

        public abstract Builder id(Long id);

        public abstract Builder username(String username);

        public abstract Builder email(String email);

        public abstract Builder phone(String phone);

        public abstract Builder isSubscribedToNewsletters(boolean isSubscribedToNewsletters);

        public abstract Builder androidPurchaseEndDate(Date androidPurchaseEndDate);

        public abstract Builder iOSPurchaseEndDate(Date iOSPurchaseEndDate);

        public abstract Builder windowsPhonePurchaseEndDate(Date windowsPhonePurchaseEndDate);

        public abstract Builder windowsDesktopPurchaseEndDate(Date windowsDesktopPurchaseEndDate);

        public abstract Builder macOSPurchaseEndDate(Date macOSPurchaseEndDate);

        public abstract User build();

    }

}
