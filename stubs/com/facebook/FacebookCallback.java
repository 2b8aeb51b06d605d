package com.facebook;

/**
 * STAND-IN for com.facebook.FacebookCallback of facebook-common 8.2.0, which is not on the class
 * path (only facebook-core is). Same shape as the SDK's interface: the outcome of a Facebook
 * dialog or login. Drop this file once facebook-common/facebook-login are on the class path.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
