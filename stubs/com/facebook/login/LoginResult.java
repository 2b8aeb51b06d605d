package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * STAND-IN for com.facebook.login.LoginResult of facebook-login 8.2.0, which is not on the class
 * path. Holds only what the app reads: the access token of a finished login. The stand-in
 * LoginManager never produces one.
 */
public class LoginResult {

    private final AccessToken accessToken;
    /**
     * Unlike the SDK's class, no getters expose these sets.
     */
    private final Set<String> recentlyGrantedPermissions;
    private final Set<String> recentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions,
                       Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
