package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.mvp.view.widget.ShareChooserDialog;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseViewActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.ralbelix.translator.R;
import com.valmelin.backenster.net.dto.AdsType;

/**
 * What every translator screen does alike: open the Pro screen, offer Pro before an interstitial
 * ad, and ask for a rating.
 */
public class ActivityDelegate {
    /**
     * Default shared preferences key; once it is true, showRateDialog never shows its dialog
     * again.
     */
    private static final String KEY_RATE_ASKED = "KEY_RATE_ASKED";
    private final AppSettings mSettings;
    private final AnalyticsTracker mTracker;
    private final ScreenNavigator mScreenNavigator;
    private final DataRepository mApi;
    private final SchedulersProvider mSchedulersProvider;
    private final IAppAdView mAdView;
    private final PurchasesRepository mPurchases;
    private final BaseViewActivity mActivity;

    public ActivityDelegate(AppSettings settings, AnalyticsTracker tracker, ScreenNavigator screenNavigator,
                            DataRepository api, SchedulersProvider schedulersProvider, IAppAdView adView,
                            PurchasesRepository purchases, BaseViewActivity activity) {
        mSettings = settings;
        mTracker = tracker;
        mScreenNavigator = screenNavigator;
        mApi = api;
        mSchedulersProvider = schedulersProvider;
        mAdView = adView;
        mPurchases = purchases;
        mActivity = activity;
    }

    public void onStop() {
        mActivity.dismissProgressDialog();
    }

    public void openProScreen() {
        mScreenNavigator.openPurchaseScreen(mActivity);
    }

    /**
     * Tells why Pro is needed, then opens the Pro screen.
     */
    public void openProScreen(int messageId) {
        mActivity.showToast(messageId, Toast.LENGTH_LONG);
        openProScreen();
    }

    /**
     * Offers Pro; declining shows the interstitial ad instead.
     */
    public void showBuyProDialogWithInterstitial(AdsType adsType) {
        // Buy opens the Pro screen; cancel shows a Google interstitial instead, with the AdsType
        // constant passed by its name.
        mActivity.showDialog(R.string.unlock_pro, R.string.upgrade, R.string.buy, R.string._loc_cancel, true,
                this::openProScreen,
                () -> mActivity.showInterstitial(false, IAppAdView.AdType.GOOGLE, adsType.name()));
    }

    /**
     * Offers to share the app with friends (the share sheet) when asked to, else to rate it.
     */
    public void showCrossPromoPopup(boolean showShareDialog) {
        if (showShareDialog) {
            ShareChooserDialog.show(mActivity.getSupportFragmentManager());
        } else {
            showRateDialog();
        }
    }

    /**
     * Asks for a rating once (the translate screen asks after every translation); agreeing opens
     * the app's store page.
     */
    public void showRateDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        if (preferences.getBoolean(KEY_RATE_ASKED, false)) {
            return;
        }
        // The flag is saved before the dialog appears, so cancelling it or leaving the screen
        // still counts as asked.
        preferences.edit().putBoolean(KEY_RATE_ASKED, true).apply();
        mActivity.showDialog(null, R.string.rate_app_message, R.string.ok, R.string._loc_cancel, true,
                this::openStorePage, null);
    }

    private void openStorePage() {
        String packageName = mActivity.getPackageName();
        try {
            // The market: scheme needs an installed store app; without one the intent has no
            // handler, and the store's web page opens instead.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mActivity.openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
