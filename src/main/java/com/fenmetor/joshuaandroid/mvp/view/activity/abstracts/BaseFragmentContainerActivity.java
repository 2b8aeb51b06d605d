package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseViewActivity;
import com.valmelin.backenster.net.dto.AdsType;

import javax.inject.Inject;

/**
 * A screen made of fragments shown one at a time in one container. The fragments' view calls
 * (dialogs, errors, Pro screen) are served by this activity. Subclasses inject themselves before
 * super.onCreate.
 */
public abstract class BaseFragmentContainerActivity extends BaseViewActivity implements BaseActivityView {

    @Inject
    protected ScreenNavigator mScreenNavigator;
    @Inject
    DataRepository mApi;
    @Inject
    SchedulersProvider mSchedulersProvider;
    @Inject
    PurchasesRepository mPurchasesRepository;

    private ActivityDelegate mActivityDelegate;

    /**
     * The id of the view the fragments are put in.
     */
    @IdRes
    protected abstract int getFragmentContainerId();

    /**
     * Shows fragment over the current one (which is hidden), with the back key returning to it.
     */
    protected void navigateTo(Fragment fragment) {
        navigateTo(fragment, true);
    }

    /**
     * Shows fragment in place of the current one; with addToBackStack the back key returns to the
     * previous fragment. Without it, it is the screen's first fragment: the back key closes the
     * screen, and nothing happens when the container already holds a (restored) fragment.
     */
    protected void navigateTo(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (!addToBackStack && fragmentManager.findFragmentById(getFragmentContainerId()) != null) {
            // A recreated screen: the fragment manager has restored its fragments (and their back
            // stack) already.
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            // The current fragment is only hidden, so it keeps its view (and its presenter) for
            // when the back key brings it back.
            Fragment current = fragmentManager.findFragmentById(getFragmentContainerId());
            if (current != null) {
                transaction.hide(current);
            }
            transaction.add(getFragmentContainerId(), fragment, tag).addToBackStack(tag);
        } else {
            transaction.replace(getFragmentContainerId(), fragment, tag);
        }
        transaction.commit();
    }

    private ActivityDelegate getActivityDelegate() {
        if (mActivityDelegate == null) {
            mActivityDelegate = new ActivityDelegate(mSettings, mTracker, mScreenNavigator, mApi,
                    mSchedulersProvider, mAdView, mPurchasesRepository, this);
        }
        return mActivityDelegate;
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityDelegate().onStop();
    }

    @Override
    public void openProScreen() {
        getActivityDelegate().openProScreen();
    }

    @Override
    public void openProScreen(int messageId) {
        getActivityDelegate().openProScreen(messageId);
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
