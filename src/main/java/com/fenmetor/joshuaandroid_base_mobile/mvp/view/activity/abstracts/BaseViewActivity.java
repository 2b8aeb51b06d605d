/*
 * Puts the MvpView contract on top of BaseActivity so presenters can drive dialogs, snack bars,
 * toasts, ads, sharing and navigation through one interface. Each dialog kind has its own field,
 * and each dialog or snack bar show call dismisses the previous one held there, so at most one of
 * each kind is tracked at a time. A simple dialog fragment requested while the activity is not
 * resumed is held back and shown later from onResumeFragments. onCreate picks the snack bar anchor
 * and gives the ad view the analytics screen name; onStop and onDestroy close what is still open
 * and release the interstitial.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.core.model.promo.CrossPromoItem;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;
import com.fenmetor.joshuaandroid_base_mobile.core.view.widget.permission.HelperPermissionMessageListener;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils.SimpleDialogFragment;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.SnackBarUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;
import com.fenmetor.joshuaandroid_base_mobile.utils.intent.IntentUtils;

import javax.inject.Inject;

public abstract class BaseViewActivity extends BaseActivity implements MvpView {

    private static final String SIMPLE_DIALOG_TAG = "simple_dialog";
    private static final String TAG = BaseViewActivity.class.getSimpleName();
    /**
     * Snack bar parent: set from getContentLayoutResId in onCreate, or filled with the decor view
     * on the first snack bar if still null.
     */
    protected View mContentView;

    /**
     * Non-null only while a created dialog waits to be shown; it is cleared once shown or hidden.
     */
    @Nullable
    private SimpleDialogFragment mSimpleDialogFragment;

    /**
     * Current progress dialog; dismissProgressDialog closes it but keeps the reference.
     */
    protected AlertDialog mMaterialDialog;
    /**
     * Receives the button clicks of the permissions helper dialog; while null the clicks reach no
     * listener.
     */
    private HelperPermissionMessageListener mHelperPermissionMessageListener = null;
    private Snackbar mSnackBar;

    /**
     * Used by both showDialog and showPermissionsHelperMessage, so either one replaces a dialog
     * opened by the other.
     */
    protected AlertDialog mAlertDialog;

    @Inject
    protected IAppAdView mAdView;

    /**
     * Set by showCrossPromoDialog and dismissed in this class's onStop.
     */
    protected AlertDialog mCrossPromoPopup;

    @Inject
    CrashLogger mCrashlytics;

    //region open ui methods
    @Override
    public void share(String text) {
        startActivity(IntentUtils.getShareIntent(this, text));
    }

    @Override
    public void openUrl(String townUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The URL is handed to whichever app handles ACTION_VIEW for it, usually a browser.
        i.setData(Uri.parse(townUrl));
        startActivity(i);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void openAppSettingsScreen() {
        IntentUtils.openAppSettingsActivity(this);
    }

    @Override
    public void openWebViewActivity(String baseUrl,
                                    int titleStringId,
                                    String analyticsScreenName) {
        // The title is resolved from its resource id here because WebViewActivity takes it as a
        // string extra.
        WebViewActivity.show(this, baseUrl, getString(titleStringId), analyticsScreenName);
    }

    //endregion


    //region private

    //region alert dialog
    @Override
    public void showDialog(@StringRes Integer titleMessageId,
                           @StringRes Integer bodyMessageId,
                           @StringRes Integer positiveButtonTextId,
                           @StringRes Integer negativeButtonTextId,
                           boolean cancelable,
                           @Nullable Runnable onPositiveButtonClickRunnable,
                           @Nullable Runnable onNegativeButtonClickRunnable) {
        // Closing the stored alert first keeps a single alert dialog on screen.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The body is always set; the title and each button are added only when their ids are
        // non-null, so with both button ids null and cancelable false the user has no way to close
        // the dialog.
        builder.setMessage(bodyMessageId);

        if (titleMessageId != null) {
            builder.setTitle(titleMessageId);
        }

        if (positiveButtonTextId != null) {
            // A button with a null runnable still closes the dialog, because AlertDialog buttons
            // dismiss it on click.
            builder.setPositiveButton(positiveButtonTextId, (dialog, which) -> {
                if (onPositiveButtonClickRunnable != null) {
                    onPositiveButtonClickRunnable.run();
                }
            });
        }

        if (negativeButtonTextId != null) {
            builder.setNegativeButton(negativeButtonTextId, (dialog, which) -> {
                if (onNegativeButtonClickRunnable != null) {
                    onNegativeButtonClickRunnable.run();
                }
            });
        }

        builder.setCancelable(cancelable);

        // The returned dialog is stored so the next showDialog or permissions message can dismiss
        // it.
        mAlertDialog = DialogUtils.showSafe(this, builder);

    }

    @Override
    public void setHelperPermissionMessageListener(HelperPermissionMessageListener listener) {
        mHelperPermissionMessageListener = listener;
    }

    @Override
    public void showPermissionsHelperMessage(@Nullable String bodyMessage,
                                             int requestCode,
                                             @NonNull String[] permissions) {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        // Falls back to the generic error string, so a null or empty message shows R.string.error.
        String message = (bodyMessage == null || TextUtils.isEmpty(bodyMessage)) ? getString(R.string.error) : bodyMessage;
        // The positive button carries the permissions label and the negative one the system cancel
        // label; both clicks go to the helper listener through the handlers below.
        mAlertDialog = DialogUtils.showMessageDialog(getActivity(), message,
                getString(R.string.permissions),
                getString(android.R.string.cancel), false,
                (dialog, which) -> onPermissionsDialogAccepted(requestCode, permissions, dialog, which),
                (dialog, which) -> onPermissionsDialogCancelled(requestCode, permissions, dialog, which));
    }

    private void onPermissionsDialogAccepted(int requestCode, String[] permissions, DialogInterface dialog, int which) {
        if (mHelperPermissionMessageListener != null) {
            mHelperPermissionMessageListener.onHelperPermissionPermissionsClicked(requestCode, permissions);
        }

    }

    private void onPermissionsDialogCancelled(int requestCode, String[] permissions, DialogInterface dialog, int which) {
        if (mHelperPermissionMessageListener != null) {
            mHelperPermissionMessageListener.onHelperPermissionCancelClicked(requestCode, permissions);
        }
        // The cancel path also closes the dialog itself after informing the listener.
        dialog.dismiss();
    }
    //endregion

    //region progress
    @Override
    public AlertDialog showProgressDialog(@StringRes int messageId) {
        // The previous progress dialog is closed before the new one replaces the stored reference,
        // so only one stays open.
        dismissProgressDialog();
        mMaterialDialog = DialogUtils.showProgressDialog(this, 0, messageId);
        // Returned so the caller can dismiss or adjust this dialog directly.
        return mMaterialDialog;
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(R.string.dialog_progress_title);
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing before the first progress dialog; after that it dismisses the last one,
        // even if it was already closed.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
    }
    //endregion

    @Override
    public void loadInterstitial(boolean force, IAppAdView.AdType adType, @Nullable String customPlacement) {
        // Both ad calls go to the injected ad view with this activity as context, and pass force,
        // type and placement through unchanged.
        mAdView.loadInterstitial(this, force, adType, customPlacement);
    }

    @Override
    public void showInterstitial(boolean force, IAppAdView.AdType adType, String customPlacement) {
        mAdView.showInterstitial(this, force, adType, customPlacement);
    }

    @Override
    public void showCrossPromoPopup(CrossPromoItem item, Runnable positiveAction, Runnable negativeAction) {
        // The dialog is built only inside the icon callback, so the popup appears once the image
        // is loaded.
        FlagUtils.loadCrossPromoPopupImage(this, item.iconPath(), icon ->
                showCrossPromoDialog(item, negativeAction, positiveAction, icon));
    }

    private void showCrossPromoDialog(CrossPromoItem item,
                                      Runnable negativeAction,
                                      Runnable positiveAction,
                                      Drawable icon) {
        // Closing an open popup first keeps a single cross-promotion dialog on screen.
        if (mCrossPromoPopup != null) {
            mCrossPromoPopup.dismiss();
        }

        mCrossPromoPopup = new AlertDialog.Builder(this)
                .setTitle(item.name())
                .setMessage(item.description())
                .setIcon(icon)
                .setNegativeButton(R.string._loc_cancel, (dialog, which) -> {
                    // Either action may be null; the button then only closes the dialog.
                    if (negativeAction != null)
                        negativeAction.run();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (positiveAction != null)
                        positiveAction.run();
                })
                .show();
    }
    //endregion

    //region toasts
    @Override
    public void showToast(@StringRes int messageId, int duration) {
        Toast.makeText(this, messageId, duration).show();
    }

    //region snack bar
    @Override
    public void showSnackBar(String message,
                             @Nullable String actionButtonText,
                             int duration, View.OnClickListener listener) {
        // The previous snack bar is dismissed first, so a new message replaces it instead of
        // queueing behind it.
        hideError();

        // Screens with no content view id fall back to the window's decor view as the snack bar
        // parent.
        if (mContentView == null) {
            mContentView = getWindow().getDecorView();
        }
        // Each snack bar message is also logged as an analytics alert.
        mTracker.trackAlert(message);
        mSnackBar = SnackBarUtils.showSnackBar(mContentView, this, message, actionButtonText, listener, duration);
    }

    @Override
    public void showSnackBar(@StringRes Integer messageId,
                             @StringRes Integer actionButtonTextId,
                             int duration,
                             @Nullable Runnable onActionButtonClickRunnable) {
        // With a null runnable the action button only closes the snack bar.
        View.OnClickListener actionButtonClickListener = v -> {
            if (onActionButtonClickRunnable != null) onActionButtonClickRunnable.run();
        };
        // Both ids go through getString, so neither may be null despite the Integer type; a null
        // actionButtonTextId, for example, fails when it is unboxed.
        showSnackBar(getString(messageId), getString(actionButtonTextId), duration, actionButtonClickListener);
    }

    //endregion

    //region simple dialog
    @Override
    public void showSimpleDialogMessage(String message, boolean cancelable, SimpleDialogFragment.Listener dialogFragmentListener) {
        // Any existing simple dialog, shown or waiting, is removed before a new one is created.
        hideSimpleDialogMessage();
        mSimpleDialogFragment = DialogUtils.createDialog(message, cancelable, dialogFragmentListener);
        // Fragment transactions after the state is saved throw, so when the activity is not
        // resumed the dialog stays in mSimpleDialogFragment until onResumeFragments shows it.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            showDialogInternal();
    }

    private void showDialogInternal() {
        mSimpleDialogFragment.show(getSupportFragmentManager(), SIMPLE_DIALOG_TAG);
        // The field is cleared after show, so onResumeFragments does not show it again;
        // hideSimpleDialogMessage finds the shown one by its tag.
        mSimpleDialogFragment = null;
    }

    @Override
    public void hideSimpleDialogMessage() {
        // With nothing waiting, the shown dialog is found by its fragment tag.
        if (mSimpleDialogFragment == null) {
            mSimpleDialogFragment = (SimpleDialogFragment) getSupportFragmentManager().findFragmentByTag(SIMPLE_DIALOG_TAG);
        }
        if (mSimpleDialogFragment != null) {
            // A failing dismiss is logged to the crash logger instead of propagating, and the
            // field is cleared either way so a waiting dialog is not shown later.
            try {
                mSimpleDialogFragment.dismiss();
            } catch (Throwable t) {
                mCrashlytics.log(TAG + " hideSimpleDialogMessage()", t);
            }
            mSimpleDialogFragment = null;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // A waiting dialog is shown only if no fragment with the same tag is attached, so two
        // dialogs never share one tag.
        Fragment existingDialog = getSupportFragmentManager().findFragmentByTag(SIMPLE_DIALOG_TAG);
        if (existingDialog == null && mSimpleDialogFragment != null)
            showDialogInternal();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSimpleError(String errorName) {
        showSimpleError(errorName, -1);
    }

    @Override
    public void showSimpleError(String message, int errorCode) {
        // Every error appears as a non-cancelable simple dialog with no listener.
        showSimpleDialogMessage(message, false, null);
    }

    @Override
    public void hideError() {
        // Only the current snack bar is dismissed; dialogs stay open.
        if (mSnackBar != null) {
            mSnackBar.dismiss();
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void finishScreen() {
        finish();
    }

    //endregion

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero leaves mContentView null until the first snack bar falls back to the decor view.
        if (getContentLayoutResId() != 0) {
            mContentView = findViewById(getContentLayoutResId());
        }

        // Runs after super.onCreate, so the injected ad view exists; it gets the screen name only
        // once, at creation.
        mAdView.setAnalyticsScreenName(getAnalyticScreenName());

    }

    @Override
    protected void onStop() {
        super.onStop();

        // The cross-promotion popup does not outlive the visible screen; it has to be requested
        // again after the screen returns.
        if(mCrossPromoPopup!=null){
            mCrossPromoPopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog and the interstitial are released before super.onDestroy, while the
        // activity is still alive.
        dismissProgressDialog();
        mAdView.destroyInterstitial();
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A failed launch, such as ActivityNotFoundException when no app handles the intent, is
        // printed and swallowed instead of crashing, and the caller then gets no result.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
