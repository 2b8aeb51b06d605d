/*
 * Account entry screen that reuses the shared auth activity, turns off ads and social login, and
 * routes its follow-up actions through ScreenNavigator: a completed social sign-up opens the main
 * app screen, and the sign-in and sign-up actions open those screens.
 */
package com.fenmetor.joshuaandroid.feature.auth;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseAuthActivity;

public class MainTranslatorAuthActivity extends BaseAuthActivity {

    /**
     * Taken from the app component in the instance initializer, which runs when the object is
     * built and before onCreate, so the component must exist before the system creates this
     * activity.
     */
    private ScreenNavigator mScreenNavigator;

    {
        mScreenNavigator = AppComponentProvider.getAppComponent().getScreenNavigator();
    }

    /**
     * Opens this screen without closing the caller; the two-argument form hands the class to the
     * inherited show, which decides what closePrevious does.
     */
    public static void show(Activity activity) {
        show(activity, false);
    }

    public static void show(Activity activity, boolean closePrevious) {
        show(activity, MainTranslatorAuthActivity.class, closePrevious);
    }

    @Override
    protected void onCloseButtonClick() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdsEnabled(false);
        setSocialLoginVisible(false);
    }

    @Override
    public void openScreenAfterFbSignUp() {
        mScreenNavigator.openMainAppScreen(this);
    }

    @Override
    public void openSignInScreen() {
        mScreenNavigator.openSignInScreen(this);
    }

    @Override
    public void openSignUpScreen() {
        mScreenNavigator.openSignUpScreen(this);
    }

}
