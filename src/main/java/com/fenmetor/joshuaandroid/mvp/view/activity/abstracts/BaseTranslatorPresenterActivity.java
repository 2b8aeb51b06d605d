/*
 * Base for the translator's presenter screens, forwarding pro-upgrade screens, interstitial
 * buy-pro dialogs, cross-promo popups and rate prompts to one ActivityDelegate. The delegate is
 * built lazily from the injected settings, tracker, navigator, data repository, schedulers, ad
 * view and purchases, so it must not be requested before injection has run. onStop is forwarded to
 * the delegate after the platform stop.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import com.valmelin.backenster.net.dto.AdsType;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import javax.inject.Inject;

public abstract class BaseTranslatorPresenterActivity<T extends AppPresenter> extends BasePresenterActivity<T>
        implements BaseActivityView {
    private static final String KEY_LOCALE = "KEY_LOCALE";
    @Inject
    protected AppSettings mSettings;
    private ActivityDelegate mBaseActivityDelegate;
    @Inject
    protected AnalyticsTracker mTracker;

    @Inject
    protected ScreenNavigator mScreenNavigator;

    @Inject
    DataRepository mApi;
    @Inject
    SchedulersProvider mSchedulersProvider;
    @Inject
    IAppAdView mAdView;
    @Inject
    PurchasesRepository mPurchases;

    /**
     * Created on the first call and reused afterwards. It receives the field values present at
     * that moment, so later reassignment of the injected fields does not reach it.
     */
    private ActivityDelegate getActivityDelegate() {
        if (mBaseActivityDelegate == null) {
            mBaseActivityDelegate =
                    new ActivityDelegate(mSettings,
                            mTracker,
                            mScreenNavigator,
                            mApi,
                            mSchedulersProvider,
                            mAdView,
                            mPurchases,
                            this);
        }
        return mBaseActivityDelegate;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwarded after the platform stop. This also creates the delegate if no earlier call has
        // done so.
        getActivityDelegate().onStop();
    }

    @Override
    public void openProScreen() {
        getActivityDelegate().openProScreen();
    }

    @Override
    public void openProScreen(int wait) {
        getActivityDelegate().openProScreen(wait);
    }

    @Override
    public void shoBuyProDialogWithInterstitial(AdsType adsType) {
        getActivityDelegate().showBuyProDialogWithInterstitial(adsType);
    }

    @Override
    public void showCrossPromoPopup(boolean showShareDialog) {
        getActivityDelegate().showCrossPromoPopup(showShareDialog);
    }

    @Override
    public void showRateDialog() {
        getActivityDelegate().showRateDialog();
    }

}
