package com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * One screen's Facebook login: starts it with the LoginManager and hands the screen's activity
 * results to the Facebook callback manager. (facebook-login is a stand-in in this build: the
 * login reports "not available".)
 */
class FacebookSignIn {

    private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email");

    private CallbackManager mCallbackManager;

    /**
     * The callback manager is made once and then reused, so a second start keeps the same manager
     * that onActivityResult already forwards to.
     */
    void start(Activity activity, FacebookCallback<LoginResult> callback) {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(mCallbackManager, callback);
        loginManager.logInWithReadPermissions(activity, READ_PERMISSIONS);
    }

    /**
     * True when the result belonged to the Facebook login.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before start or after release there is no manager, so no result is claimed and the
        // screen handles it itself.
        return mCallbackManager != null && mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void release() {
        if (mCallbackManager != null) {
            // Unregisters from the shared LoginManager so it no longer holds this screen's
            // manager; a later start makes a new one.
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
            mCallbackManager = null;
        }
    }
}
