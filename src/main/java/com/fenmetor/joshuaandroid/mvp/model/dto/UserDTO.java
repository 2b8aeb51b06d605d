/*
 * Carries a user account in both directions. Gson fills it from server JSON, where each platform's
 * purchase end date arrives in seconds, and Builder creates one carrying credentials and device
 * data. MAP converts a received user into the app's User, turning each end date into a Date and
 * leaving phone null. Role defaults to "preCustomer" in both the field and Builder. Builder has no
 * way to set role or id, so every built instance carries that role and a null id.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;

import io.reactivex.functions.Function;

import java.util.Date;

public class UserDTO {
    @Expose
    @SerializedName("id")
    protected Long id;
    @Expose
    @SerializedName("username")
    protected String username;
    @Expose
    @SerializedName("email")
    protected String email;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Gson creates instances through the public no-arg constructor, so this default survives
     * unless the JSON supplies a role.
     */
    @Expose
    @SerializedName("role")
    protected String role = "preCustomer";

    @Expose
    @SerializedName("uuid")
    protected String uuid;

    @Expose
    @SerializedName("platform")
    protected String platform;

    /**
     * Primitive, so a missing key leaves it false rather than null.
     */
    @Expose
    @SerializedName("isSubscribedToNews")
    protected boolean isSubscribedToNews;
    /**
     * The five purchase end dates are seconds since the epoch; null means the server sent none for
     * that platform.
     */
    @Expose
    @SerializedName("android")
    protected Long androidPurchaseEndDate;
    @Expose
    @SerializedName("iOS")
    protected Long iOSPurchaseEndDate;
    @Expose
    @SerializedName("windowsPhone")
    protected Long windowsPhonePurchaseEndDate;
    @Expose
    @SerializedName("windowsDesktop")
    protected Long windowsDesktopPurchaseEndDate;
    @Expose
    @SerializedName("macOS")
    protected Long macOSPurchaseEndDate;

    /**
     * Phone is set to null because the JSON carries no phone field; role, uuid, platform and
     * password are not passed on.
     */
    public static Function<UserDTO, User> MAP = userDTO -> User.builder()
            .id(userDTO.id)
            .username(userDTO.username)
            .email(userDTO.email)
            .phone( null)
            .isSubscribedToNewsletters(userDTO.isSubscribedToNews)
            .androidPurchaseEndDate(from(userDTO.androidPurchaseEndDate))
            .iOSPurchaseEndDate(from(userDTO.iOSPurchaseEndDate))
            .windowsPhonePurchaseEndDate(from(userDTO.windowsPhonePurchaseEndDate))
            .windowsDesktopPurchaseEndDate(from(userDTO.windowsDesktopPurchaseEndDate))
            .macOSPurchaseEndDate(from(userDTO.macOSPurchaseEndDate))
            .build();

    // converts a timestamp in seconds to a Date
    private static Date from(Long date) {
        // Multiplying by 1000L in long arithmetic turns seconds into milliseconds, so 90 becomes
        // 90000; null stays null.
        return date != null ? new Date(date * 1000L) : null;
    }

    public UserDTO() {
    }

    /**
     * Private, so code outside this class creates instances only through Builder or the no-arg
     * constructor.
     */
    private UserDTO(String role, Long id, String username, String email, String password, String uuid, String platform) {
        this.role = role;
        this.id = id;
        this.username = username;
        this.email = email;
        this.password = password;
        this.uuid = uuid;
        this.platform = platform;
    }

    public static Builder builder() {
        return new Builder();
    }


    public static class Builder {
        private String role = "preCustomer";
        private Long id;
        private String username;
        private String email;
        private String password;
        private String uuid;
        private String platform;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Hands the fixed role and the never-set id along with the chosen fields.
         */
        public UserDTO build() {
            return new UserDTO(role, id, username, email, password, uuid, platform);
        }

    }
}
