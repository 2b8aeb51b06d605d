/*
 * Sign-up screen built on the shared sign-up activity with ads and social login turned off. Both
 * the social and the email sign-up completions open the main app screen through ScreenNavigator,
 * and the link to sign-in swaps this screen for the sign-in activity.
 */
package com.fenmetor.joshuaandroid.feature.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseSignUpActivity;

public class MainTranslatorSignUpActivity extends BaseSignUpActivity {

    /**
     * Read from the app component during object construction, before onCreate runs.
     */
    private ScreenNavigator mScreenNavigator;

    {
        mScreenNavigator = AppComponentProvider.getAppComponent().getScreenNavigator();
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, MainTranslatorSignUpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdsEnabled(false);
        setSocialLoginVisible(false);
    }

    @Override
    protected void onCloseButtonClick() {

    }

    /**
     * Finishing after starting sign-in replaces this screen rather than stacking sign-in on top of
     * it, so Back from sign-in skips sign-up.
     */
    @Override
    protected void openSignInActivity() {
        MainTranslatorSignInActivity.show(this);
        finish();
    }

    @Override
    public void openScreenAfterFbSignUp() {
        mScreenNavigator.openMainAppScreen(this);
    }

    @Override
    public void openScreenAfterEmailSignUp() {
        mScreenNavigator.openMainAppScreen(this);
    }
}
