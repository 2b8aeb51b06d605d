package com.fenmetor.joshuaandroid_base_mobile.presentation.view.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid_base_mobile.core.model.promo.CrossPromoItem;
import com.fenmetor.joshuaandroid_base_mobile.core.view.widget.permission.HelperPermissionMessageListener;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils.SimpleDialogFragment;

/**
 * The UI operations every screen offers its presenter.
 */
public interface MvpView {

    void share(String text);

    void openUrl(String url);

    /**
     * For APIs that need an Activity, such as the Facebook login.
     */
    Activity getActivity();

    void openAppSettingsScreen();

    void openWebViewActivity(String baseUrl, int titleStringId, String analyticsScreenName);

    void showDialog(@StringRes Integer titleMessageId, @StringRes Integer bodyMessageId,
                    @StringRes Integer positiveButtonTextId, @StringRes Integer negativeButtonTextId,
                    boolean cancelable, @Nullable Runnable onPositiveButtonClickRunnable,
                    @Nullable Runnable onNegativeButtonClickRunnable);

    void setHelperPermissionMessageListener(HelperPermissionMessageListener listener);

    /**
     * The request code and permissions are those of the runtime permission request the message
     * explains.
     */
    void showPermissionsHelperMessage(@Nullable String bodyMessage, int requestCode, @NonNull String[] permissions);

    /**
     * Returns the dialog, so the caller can keep hold of it.
     */
    AlertDialog showProgressDialog(@StringRes int messageId);

    /**
     * Presenters pair this with dismissProgressDialog on every path that ends the work.
     */
    void showProgressDialog();

    void dismissProgressDialog();

    void loadInterstitial(boolean force, IAppAdView.AdType adType, @Nullable String customPlacement);

    void showInterstitial(boolean force, IAppAdView.AdType adType, String customPlacement);

    void showCrossPromoPopup(CrossPromoItem item, Runnable positiveAction, Runnable negativeAction);

    /**
     * The duration is a Toast length, such as Toast.LENGTH_LONG.
     */
    void showToast(@StringRes int messageId, int duration);

    void showSnackBar(String message, @Nullable String actionButtonText, int duration, View.OnClickListener listener);

    void showSnackBar(@StringRes Integer messageId, @StringRes Integer actionButtonTextId, int duration,
                      @Nullable Runnable onActionButtonClickRunnable);

    void showSimpleDialogMessage(String message, boolean cancelable, SimpleDialogFragment.Listener dialogFragmentListener);

    void hideSimpleDialogMessage();

    void showSimpleError(String errorName);

    void showSimpleError(String message, int errorCode);

    void hideError();

    void hideKeyboard();

    /**
     * Support mail calls this only after a successful send.
     */
    void finishScreen();
}
