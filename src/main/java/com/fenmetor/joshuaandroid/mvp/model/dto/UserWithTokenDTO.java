/*
 * Pairs a user record with a bearer token read from one JSON answer; UserDTO.MAP can turn the user
 * into a User.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWithTokenDTO {

    @Expose
    @SerializedName("user")
    protected UserDTO userDTO;

    @Expose
    @SerializedName("bearerToken")
    protected String bearerToken;


    public String getBearerToken() {
        return bearerToken;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }
}
