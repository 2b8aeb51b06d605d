/*
 * Base for translator screens that hands its shared actions (pro screen, cross-promo popup, rate
 * dialog, stop handling) to one ActivityDelegate. The delegate is built lazily from the injected
 * settings, tracker, navigator, API, schedulers and purchases. Subclasses inject before
 * super.onCreate so those fields exist when the delegate is first built.
 */
package com.fenmetor.joshuaandroid.presentation.shared.activity;

import com.fenmetor.joshuaandroid.data.network.api.TranslatorApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid.presentation.shared.presenter.TranslatorPresenter;

import javax.inject.Inject;

import f7.SchedulersProvider;
import l6.TranslatorView;
import o7.Purchases;
import o7.Settings;
import q6.TrackerHolder;
import z6.ScreenNavigator;

public abstract class BaseTranslatorPresenterActivity<T extends TranslatorPresenter> extends BasePresenterActivity<T> implements TranslatorView {

    @Inject protected Settings mSettings;
    @Inject protected ScreenNavigator mScreenNavigator;
    @Inject protected TrackerHolder mTracker;
    @Inject Purchases mPurchases;
    @Inject TranslatorApi mApi;
    @Inject SchedulersProvider mSchedulersProvider;
    private static final String KEY_LOCALE = "KEY_LOCALE";

    private ActivityDelegate mBaseActivityDelegate;

    /**
     * Built on first use and then reused; the injected fields are captured at that moment, so this
     * must not be called before injection.
     */
    private ActivityDelegate getActivityDelegate() {
        if (mBaseActivityDelegate == null) {
            mBaseActivityDelegate = new ActivityDelegate(
                    mSettings,
                    mTracker,
                    mScreenNavigator,
                    mApi,
                    mSchedulersProvider,
                    mPurchases,
                    this);
        }
        return mBaseActivityDelegate;
    }

    @Override
    protected void onStop() {
        // The base onStop runs first, then the delegate's stop handling.
        super.onStop();
        getActivityDelegate().onStop();
    }

    @Override
    public void openProScreen() {
        getActivityDelegate().openProScreen();
    }

    @Override
    public void showCrossPromoPopup(boolean inPremiumScreen) {
        getActivityDelegate().showCrossPromoPopup(inPremiumScreen);
    }

    @Override
    public void showRateDialog() {
        getActivityDelegate().showRateDialog();
    }

    /**
     * Same as the no-argument version, but it passes a request code through to the delegate.
     */
    @Override
    public void openProScreen(int requestCode) {
        getActivityDelegate().openProScreen(requestCode);
    }

}
