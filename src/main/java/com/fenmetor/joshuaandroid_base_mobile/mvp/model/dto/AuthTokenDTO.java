package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.fenmetor.joshuaandroid.mvp.model.dto.UserDTO;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a successful registration, login or Facebook login: the session's bearer token and,
 * when the server sends it along, the signed-in user.
 */
public class AuthTokenDTO {

    @Expose
    @SerializedName(value = "bearerToken", alternate = {"token", "accessToken"})
    private String bearerToken;

    @Expose
    @SerializedName("user")
    private UserDTO user;

    @Nullable
    public String getBearerToken() {
        return bearerToken;
    }

    @Nullable
    public UserDTO getUser() {
        return user;
    }
}
