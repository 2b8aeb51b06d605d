package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;

import io.reactivex.functions.Function;

import java.util.Date;

/**
 * The user as the auth backend sends and receives it: request body of registration, login, logout
 * and password reset, and payload of GET user. Purchase end dates travel as epoch seconds.
 */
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
     * New users get the preCustomer role.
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

    @Expose
    @SerializedName("isSubscribedToNews")
    protected boolean isSubscribedToNews;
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
     * The app's user model; role, uuid, platform and password stay behind.
     */
    public static final Function<UserDTO, User> MAP = userDTO -> User.builder()
            .id(userDTO.id)
            .username(userDTO.username)
            .email(userDTO.email)
            .phone(null)
            .isSubscribedToNewsletters(userDTO.isSubscribedToNews)
            .androidPurchaseEndDate(from(userDTO.androidPurchaseEndDate))
            .iOSPurchaseEndDate(from(userDTO.iOSPurchaseEndDate))
            .windowsPhonePurchaseEndDate(from(userDTO.windowsPhonePurchaseEndDate))
            .windowsDesktopPurchaseEndDate(from(userDTO.windowsDesktopPurchaseEndDate))
            .macOSPurchaseEndDate(from(userDTO.macOSPurchaseEndDate))
            .build();

    /** Epoch seconds to a Date; null stays null. */
    private static Date from(Long seconds) {
        return seconds != null ? new Date(seconds * 1000L) : null;
    }

    public UserDTO() {
    }

    private UserDTO(Builder builder) {
        this.username = builder.username;
        this.email = builder.email;
        this.password = builder.password;
        this.uuid = builder.uuid;
        this.platform = builder.platform;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Request bodies: the fields a call needs, the rest stay null (Gson leaves nulls out).
     */
    public static class Builder {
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

        public UserDTO build() {
            return new UserDTO(this);
        }
    }
}
