/*
 * Base screen that ties injected services to the activity lifecycle, so injected fields must be
 * filled before onCreate runs. onCreate sets the subclass layout, requests portrait orientation
 * and, when purchase monitoring is on, hands the activity to the purchases repository, which then
 * gets matching onResume and onDestroy calls. Visibility goes to the app lifecycle holder on
 * resume and pause, and screen starts, back presses and permission requests and results go to the
 * analytics tracker under getAnalyticScreenName. Rx subscriptions added through addSubscription
 * sit in one container that is cleared on every stop, so each start must subscribe again.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.valmelin.backenster.net.dto.AppDto;
import com.quanotor.utils.logging.Logger;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.BaseMobileApp;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppLifeCycle;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsUtils;

import common.shared.apps.utils.AppChooserUtils;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class BaseActivity extends BaseAppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Inject protected Logger mLogger;

    @Inject
    protected Scheduler mIOThread;

    @Inject
    @Named("ui")
    protected Scheduler mUIThread;
    @Inject
    protected AnalyticsTracker mTracker;
    /**
     * Holds the subscriptions from addSubscription; onStop clears it rather than disposing it, so
     * it still accepts new ones after the next start.
     */
    @Inject
    CompositeDisposable mCompositeSubscription;

    @Inject
    PurchasesRepository mPurchases;

    protected AlertDialog mCrossPromoPopup;


    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    protected AdsApi mBaseApi;

    private static final String KEY_LOCALE = "KEY_LOCALE";

    @Inject
    protected AppSettings mSettings;

    @Inject
    AppLifeCycle mAppLifeCycle;

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Zero means there is no dedicated content view id; BaseViewActivity then anchors snack bars
     * to the window's decor view.
     */
    protected int getContentLayoutResId() {
        return 0;
    }

    public AppComponent getAppComponent() {
        return ((BaseMobileApp) getApplication()).getAppComponent();
    }

    /**
     * Read in onCreate, onResume and onDestroy, so an override must return the same value for the
     * whole life of the activity or the repository calls stop pairing up.
     */
    protected boolean isPurchaseMonitoringEnabled() {
        return true;
    }

    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    /**
     * Name attached to every analytics event from this screen; a subclass named SettingsActivity,
     * for example, reports SettingsActivity.
     */
    protected String getAnalyticScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before anything else so subclass code after super.onCreate can find
        // its views.
        setContentView(getLayoutResId());

        setOrientation();
        initPurchasesRepository();
    }

    @Override
    protected void onDestroy() {
        if (isPurchaseMonitoringEnabled()) {
            mPurchases.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero logs only the first event of a held back key; the key still goes
        // to super, so normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mTracker.trackEvent(getAnalyticScreenName(), "Click Back hardware button");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the keyboard is hidden and the screen is marked invisible before the
        // system pauses it.
        KeyboardUtils.hideKeyboard(this);
        mAppLifeCycle.setVisible(false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AnalyticsUtils.trackPermissionsResult(getAnalyticScreenName(),
                mTracker, grantResults, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppLifeCycle.setVisible(true);
        if (isPurchaseMonitoringEnabled()) {
            mPurchases.onResume();
        }
    }

    @Override
    protected void onStart() {
        // Tracking starts on every start, not just the first, so coming back to the screen is
        // counted again.
        if (isScreenTrackingEnabled()) {
            mTracker.startTrackScreen(getAnalyticScreenName());
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        KeyboardUtils.hideKeyboard(this);
        // clear disposes every subscription but leaves the container usable, whereas dispose would
        // make later addSubscription calls dispose their subscription at once.
        mCompositeSubscription.clear();
        super.onStop();

        if(mCrossPromoPopup != null) {
            mCrossPromoPopup.dismiss();
        }
    }

    /**
     * Limits the subscription to the visible period: it is disposed at the next onStop.
     */
    protected void addSubscription(Disposable subscription){
        mCompositeSubscription.add(subscription);
    }

    //region private
    private void initPurchasesRepository() {
        if (isPurchaseMonitoringEnabled()) {
            mPurchases.onCreate(this);
        }
    }

    /**
     * The request is logged before the system dialog appears; the answer returns through
     * onRequestPermissionsResult, which logs the grant results.
     */
    protected void requestPermissionsTracked(String[] permissions, int requestCode) {
        AnalyticsUtils.trackPermissionsRequest(mTracker, getAnalyticScreenName(), permissions);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
    //endregion

    protected void setOrientation() {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable t) {
            getClass().getSimpleName();
        }
    }

    //region toolbar
    public void setupToolbarWithBackButton(Toolbar toolbar) {
        // Makes the toolbar the support action bar, so getSupportActionBar is non-null afterwards;
        // a click on its navigation icon is logged and then runs normal back handling.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
    }

    private void onToolbarBackClicked(View v) {
        mTracker.trackEvent(getAnalyticScreenName(), "Click Back toolbar button");
        onBackPressed();
    }

    //endregion

    //region apps additionally
    public AppDto chooseAdditionallyApp(List<AppDto> apps) {
        // The choice is delegated to AppChooserUtils along with the app settings, and the
        // selection rule lives there.
        return AppChooserUtils.chooseAdditionallyApp(apps, mSettings);
    }
    //endregion
}
