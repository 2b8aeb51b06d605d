/*
 * Account profile screen built on the shared profile activity: it hides ads, shows the licence end
 * date when the user has one, and on logout hands control to the auth screen and closes itself.
 * ScreenNavigator is read from the app component when the object is created, before onCreate.
 */
package com.fenmetor.joshuaandroid.feature.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.BaseProfileActivity;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DateUtils;

import java.util.Date;

public class MainTranslatorProfileActivity extends BaseProfileActivity {

    private ScreenNavigator mScreenNavigator;

    {
        mScreenNavigator = AppComponentProvider.getAppComponent().getScreenNavigator();
    }

    /**
     * Starts the profile screen and, when closePrevious is true, calls finishAffinity on the
     * caller, which finishes it and the activities below it in the same task that share its
     * affinity.
     */
    public static void show(Activity activity, boolean closePrevious) {
        Intent intent = new Intent(activity, MainTranslatorProfileActivity.class);
        activity.startActivity(intent);

        if (closePrevious) {
            ActivityCompat.finishAffinity(activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdsEnabled(false);
    }

    /**
     * Calling finish after navigating keeps the profile screen off the back stack, so Back cannot
     * return to it after logout.
     */
    @Override
    public void openScreenAfterLogout() {
        mScreenNavigator.openMainAuthScreen(this);
        finish();
    }

    /**
     * The hint and value views are both hidden when androidPurchaseEndDate is null and both shown
     * otherwise; only then is text set, with the date written as two-digit day, two-digit month
     * and four-digit year separated by dots.
     */
    @Override
    protected void showAppUserInfo(User user) {
        Date licenseEndDate = user.androidPurchaseEndDate();
        boolean visible = licenseEndDate != null;
        ViewUtils.setViewVisible(mInformationHintTextView, visible);
        ViewUtils.setViewVisible(mInformationTextTextView, visible);

        if (visible) {
            mInformationHintTextView.setText(R.string.license_end);

            String licenseEndDateText = DateUtils.formatDate(licenseEndDate, "dd.MM.yyyy");
            mInformationTextTextView.setText(licenseEndDateText);
        }
    }

}
