package com.fenmetor.joshuaandroid.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Role of a chat room member. The server sends it as a number (see {@link #getStatus()}), which
 * Gson maps through the serialized names; the names are accepted as well.
 */
public enum ChatUserRole {
    /**
     * Gson reads an unknown value as null, unlike fromStatus, which falls back to USER.
     */
    @SerializedName(value = "0", alternate = {"user", "USER"})
    USER(0),
    @SerializedName(value = "1", alternate = {"owner", "OWNER", "admin", "ADMIN"})
    OWNER(1);

    private final int mStatus;

    ChatUserRole(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Unknown values read as USER.
     */
    public static ChatUserRole fromStatus(int status) {
        // Any status other than 1 yields USER, so an unknown role never reads as OWNER.
        for (ChatUserRole role : values()) {
            if (role.mStatus == status) {
                return role;
            }
        }
        return USER;
    }
}
