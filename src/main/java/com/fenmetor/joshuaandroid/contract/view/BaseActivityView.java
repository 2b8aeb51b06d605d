package com.fenmetor.joshuaandroid.contract.view;

import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;
import com.valmelin.backenster.net.dto.AdsType;

/**
 * What a translator screen offers its presenter beyond MvpView: the Pro screen, the buy-Pro
 * dialog, cross promotion and the rate dialog.
 */
public interface BaseActivityView extends MvpView {

    void openProScreen();

    /**
     * This overload passes wait through; what it means is left to the implementing screen.
     */
    void openProScreen(int wait);

    /**
     * The ads type lets the view choose the interstitial that goes with the dialog.
     */
    void shoBuyProDialogWithInterstitial(AdsType adsType);

    void showCrossPromoPopup(boolean showShareDialog);

    void showRateDialog();

    /**
     * The back action of the screen (an activity's own onBackPressed; a fragment hands it to its
     * host).
     */
    void onBackPressed();
}
