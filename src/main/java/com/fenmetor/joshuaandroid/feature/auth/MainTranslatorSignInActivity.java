/*
 * Sign-in screen built on the shared sign-in activity with ads and social login turned off;
 * openScreenAfterSignIn moves on to the main app screen through ScreenNavigator.
 */
package com.fenmetor.joshuaandroid.feature.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseSignInActivity;

public class MainTranslatorSignInActivity extends BaseSignInActivity {

    /**
     * Read from the app component during object construction, before onCreate runs.
     */
    private ScreenNavigator mScreenNavigator;

    {
        mScreenNavigator = AppComponentProvider.getAppComponent().getScreenNavigator();
    }

    /**
     * Starts the screen without finishing the caller, so Back returns to it.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, MainTranslatorSignInActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCloseButtonClick() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdsEnabled(false);
        setSocialLoginVisible(false);
    }

    @Override
    public void openScreenAfterSignIn() {
        mScreenNavigator.openMainAppScreen(this);
    }

}
