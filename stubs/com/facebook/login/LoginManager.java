package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * STAND-IN for com.facebook.login.LoginManager of facebook-login 8.2.0, which is not on the class
 * path. It keeps the SDK's calls (getInstance, registerCallback, unregisterCallback,
 * logInWithReadPermissions, logOut) but does NO Facebook sign-in: a login attempt is answered at
 * once with onError ("not available"), so the screens show an error instead of waiting. Replace it
 * with the real facebook-login artifact to get Facebook sign-in.
 */
public class LoginManager {

    public static final String NOT_AVAILABLE_MESSAGE = "Facebook sign-in is not available in this build";

    private static LoginManager sInstance;

    private CallbackManager mCallbackManager;
    private FacebookCallback<LoginResult> mCallback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * Remembers the callback that receives the outcome of the next login.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbackManager = callbackManager;
        mCallback = callback;
    }

    /**
     * Forgets the callback registered with that callback manager.
     */
    public void unregisterCallback(CallbackManager callbackManager) {
        if (mCallbackManager == callbackManager) {
            mCallbackManager = null;
            mCallback = null;
        }
    }

    /**
     * No sign-in happens: the registered callback gets onError right away.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = mCallback;
        if (callback != null) {
            // The error comes at once on the calling thread, unlike the SDK, which opens its
            // sign-in flow and reports later through the callback manager.
            callback.onError(new FacebookException(NOT_AVAILABLE_MESSAGE));
        }
    }

    /**
     * Nothing to sign out of in the stand-in.
     */
    public void logOut() {
    }
}
