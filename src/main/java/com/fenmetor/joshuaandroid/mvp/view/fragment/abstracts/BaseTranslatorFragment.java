/*
 * Base fragment for the app's screens. It inflates the subclass's layout, attaches to the host
 * activity as a BaseActivityView in onAttach, and forwards most view calls (dialogs, ads,
 * snackbars, navigation) to that host. While no such host is attached, those calls are silently
 * dropped. Rx disposables added through addSubscription live in an injected CompositeDisposable
 * that is cleared in onStop, so subclasses must inject themselves before super.onCreate.
 * Permission requests can go through a FragmentPermissionHandler set by initPermissionHandler,
 * which receives the results and follows the fragment lifecycle; the keyboard is hidden on every
 * pause.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.valmelin.backenster.net.dto.AdsType;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseActivity;
import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.FragmentPermissionHandler;
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsUtils;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid_base_mobile.core.model.promo.CrossPromoItem;
import com.fenmetor.joshuaandroid_base_mobile.core.view.fragment.base.BaseFragment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseActivity;
import com.fenmetor.joshuaandroid_base_mobile.core.view.widget.permission.HelperPermissionMessageListener;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class BaseTranslatorFragment extends BaseFragment
        implements BaseActivityView {

  private static final String TAG = BaseTranslatorFragment.class.getSimpleName();
  /**
   * Mirrors the last value passed to setUserVisibleHint, kept for subclasses to read.
   */
  protected boolean     mIsVisibleToUser;
  @Inject
  protected ScreenNavigator   mScreenNavigator;
  @Inject
  protected AnalyticsTracker  mTracker;
  /**
   * Set in onAttach only when the context implements BaseActivityView, and cleared in onDetach;
   * every forwarding method null-checks it, so calls made before attach, after detach or under
   * another kind of host do nothing.
   */
  protected BaseActivityView  mActivityBaseView;
  /**
   * Stays null until initPermissionHandler runs; until then permission results are not passed on.
   */
  private FragmentPermissionHandler mFragmentPermissionHandler;

  /**
   * Injected with the fragment (as are the navigator and tracker above), so addSubscription and
   * onStop need the subclass to inject itself before super.onCreate.
   */
  @Inject
  CompositeDisposable mCompositeSubscription;

  private void log(String string) {
    string = this.getClass().getSimpleName() + " " + string;
  }

  /**
   * Disposables added here are disposed by the clear in onStop, so a subscription made in onStart
   * or later lasts only until the next stop and must be added again after a restart.
   */
  protected void addSubscription(Disposable sub) {
    mCompositeSubscription.add(sub);
  }

  @Override
  public void dismissProgressDialog() {
    if (mActivityBaseView != null) {
      mActivityBaseView.dismissProgressDialog();
    }
  }

  @Override
  public void finishScreen() {
    // Goes through the host's back handling instead of finishing the activity, so whatever that
    // handling pops or closes is what ends the screen.
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  /**
   * App-wide component from AppComponentProvider, the same one ConversationFragment injects itself
   * from.
   */
  protected AppComponent getAppComponent() {
    return AppComponentProvider.getAppComponent();
  }

  /**
   * Binds the permission handler to this fragment (requests go through it, so the answers come back
   * to onRequestPermissionsResult, which hands them on to the handler) and lets it follow the
   * fragment's lifecycle.
   */
  protected void initPermissionHandler(FragmentPermissionHandler permissionHandler) {
    mFragmentPermissionHandler = permissionHandler;
    permissionHandler.init(this, getAnalyticScreenName());
    getLifecycle().addObserver(permissionHandler);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Every result is passed on whatever its request code, so the handler must ignore codes it did
    // not ask for.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (mFragmentPermissionHandler != null) {
      mFragmentPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Asks for the permissions through this fragment, reporting the request to analytics first.
   */
  protected void requestPermissionsTracked(String[] permissions, int requestCode) {
    // Logged under getAnalyticScreenName before the request is made, and both calls happen on
    // every invocation.
    AnalyticsUtils.trackPermissionsRequest(mTracker, getAnalyticScreenName(), permissions);
    requestPermissions(permissions, requestCode);
  }

  /**
   * Returns null when detached or hosted by any other activity, so callers must check.
   */
  protected MainActivity getMainActivity() {
    FragmentActivity activity = getActivity();
    if (activity != null && activity instanceof MainActivity) return (MainActivity) activity;
    return null;
  }

  @Override
  public void hideError() {
    if (mActivityBaseView != null) {
      mActivityBaseView.hideError();
    }
  }

  @Override
  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(getActivity());
  }

  @Override
  public void hideSimpleDialogMessage() {
    if (mActivityBaseView != null) {
      mActivityBaseView.hideSimpleDialogMessage();
    }
  }

  @Override
  public void loadInterstitial(boolean fitst_load, IAppAdView.AdType adType, String adsType) {
    if (mActivityBaseView != null) {
      mActivityBaseView.loadInterstitial(fitst_load, adType, adsType);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement BaseActivityView leaves the field null, turning all
    // forwarding methods into no-ops.
    if (context instanceof BaseActivityView) {
      mActivityBaseView = (BaseActivityView) context;
    }
  }

  @Override
  public void onBackPressed() {
    if (mActivityBaseView != null) {
      mActivityBaseView.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Hook called with the freshly inflated view before it is returned; subclasses bind views and
   * set the toolbar here.
   */
  protected void onCreateView(View view) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(getLayoutResId(), container, false);
    onCreateView(view);
    return view;
  }

  /**
   * Inflated in onCreateView; each subclass must return a valid layout resource.
   */
  public abstract int getLayoutResId();

  @Override
  public void onDestroyView() {
    // Closes any progress dialog through the host before the view goes away; it does nothing if
    // the host is already gone.
    dismissProgressDialog();
    super.onDestroyView();
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void onDetach() {
    // Cleared before super.onDetach so no later forwarding call reaches a host the fragment has
    // left.
    mActivityBaseView = null;
    super.onDetach();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // The toolbar's home/up arrow is treated exactly like the back key.
      case android.R.id.home:
        getActivity().onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    KeyboardUtils.hideKeyboard(getActivity());
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    // clear disposes every held disposable but keeps the container usable, so subscriptions added
    // after the next start still work.
    mCompositeSubscription.clear();
  }

  @Override
  public void onVisibilityChanged(boolean isVisible) {
    super.onVisibilityChanged(isVisible);
    log("onVisibilityChanged() isVisible: " + isVisible);
  }

  @Override
  public void openAppSettingsScreen() {
    if (mActivityBaseView != null) {
      mActivityBaseView.openAppSettingsScreen();
    }
  }

  @Override
  public void openProScreen() {
    if (mActivityBaseView != null) {
      mActivityBaseView.openProScreen();
    }
  }

  @Override
  public void openUrl(String url) {
    if (mActivityBaseView != null) {
      mActivityBaseView.openUrl(url);
    }
  }

  @Override
  public void openWebViewActivity(String url, int upIdResId, String logPageName) {
    if (mActivityBaseView != null) {
      mActivityBaseView.openWebViewActivity(url, upIdResId, logPageName);
    }
  }

  @Override
  public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData,
          Bundle initialExtras) {
    Activity activity = getActivity();
    if (activity != null) {
      // This overload sends through the Application context, while the two-argument one sends
      // through the activity; nothing is sent while detached.
      activity.getApplication().sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
  }

  @Override
  public void setHelperPermissionMessageListener(HelperPermissionMessageListener l) {
    if (mActivityBaseView != null) {
      mActivityBaseView.setHelperPermissionMessageListener(l);
    }
  }

  /**
   * Makes the toolbar the host's action bar, its back arrow acting as the back key (see
   * BaseActivity#setupToolbarWithBackButton); nothing happens while detached.
   */
  protected void setupToolbarWithBackButton(Toolbar toolbar) {
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).setupToolbarWithBackButton(toolbar);
    }
  }

  protected void setToolbar(Toolbar mToolbar, int titleId) {
    setToolbar(mToolbar, getString(titleId));
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.mIsVisibleToUser = isVisibleToUser;
  }

  @Override
  public void share(String pageLink) {
    if (mActivityBaseView != null) {
      mActivityBaseView.share(pageLink);
    }
  }

  @Override
  public void shoBuyProDialogWithInterstitial(AdsType adsType) {
    if (mActivityBaseView != null) {
      mActivityBaseView.shoBuyProDialogWithInterstitial(adsType);
    }
  }

  @Override
  public void showCrossPromoPopup(CrossPromoItem crossPromo, Runnable onYes, Runnable onNo) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showCrossPromoPopup(crossPromo, onYes, onNo);
    }
  }

  @Override
  public void showCrossPromoPopup(boolean showInApp) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showCrossPromoPopup(showInApp);
    }
  }

  @Override
  public void showDialog(Integer title, Integer message, Integer positiveButton, Integer negativeButton, boolean isCancelable, Runnable positiveAction,
          Runnable negativeAction) {
    if (mActivityBaseView != null) {
      mActivityBaseView
              .showDialog(title, message, positiveButton, negativeButton, isCancelable, positiveAction, negativeAction);
    }
  }

  @Override
  public void showInterstitial(boolean force, IAppAdView.AdType adType, String adsType) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showInterstitial(force, adType, adsType);
    }
  }

  @Override
  public void showPermissionsHelperMessage(String msg, int messageId, String[] permissions) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showPermissionsHelperMessage(msg, messageId, permissions);
    }
  }

  @Override
  public void showProgressDialog() {
    if (mActivityBaseView != null) {
      mActivityBaseView.showProgressDialog();
    }
  }

  @Override
  public AlertDialog showProgressDialog(int rersId) {
    if (mActivityBaseView != null) {
      return mActivityBaseView.showProgressDialog(rersId);
    }
    // Null both when detached and when the host returns null, so callers must handle a missing
    // dialog.
    return null;
  }

  @Override
  public void showRateDialog() {
    if (mActivityBaseView != null) {
      mActivityBaseView.showRateDialog();
    }
  }

  @Override
  public void showSimpleDialogMessage(String message, boolean closeCurrent, DialogUtils.SimpleDialogFragment.Listener actionResult) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showSimpleDialogMessage(message, closeCurrent, actionResult);
    }
  }

  @Override
  public void showSimpleError(String message) {
    // Goes through the two-argument form with screenId -1, which ends in a simple dialog.
    showSimpleError(message, -1);
  }

  @Override
  public void showSnackBar(String message, String action, int overlapAnchorId, View.OnClickListener listener) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showSnackBar(message, action, overlapAnchorId, listener);
    }
  }

  @Override
  public void showSnackBar(Integer messageResId, Integer actionResId, int overlapAnchor, Runnable action) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showSnackBar(messageResId, actionResId, overlapAnchor, action);
    }
  }

  @Override
  public void showToast(int msgRedId, int overlapAnchorId) {
    if (mActivityBaseView != null) {
      mActivityBaseView.showToast(msgRedId, overlapAnchorId);
    }
  }

  @Override
  public void startActivity(Intent intent) {
    // Failures such as no app handling the intent are printed and swallowed, so the caller gets no
    // signal that nothing opened.
    try {
      super.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    try {
      super.startActivityForResult(intent, requestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showSimpleError(String message, int screenId) {
    // screenId is not used; the message appears as a simple dialog with closeCurrent false and no
    // listener.
    showSimpleDialogMessage(message, false, null);
  }

  @Override
  public void openProScreen(int screenId) {
    if (mActivityBaseView != null) {
      mActivityBaseView.openProScreen(screenId);
    }
  }

  @Override
  public void sendOrderedBroadcast(Intent i, String permission) {
    Activity activity = getActivity();
    if (activity != null) {
      activity.sendOrderedBroadcast(i, permission);
    }
  }

  protected void setToolbar(Toolbar mToolbar, String title) {
    // The host must be an AppCompatActivity; a null activity passes the cast and returns at the
    // next check.
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity == null) return;
    activity.setSupportActionBar(mToolbar);

    // A null title leaves the action bar's existing title unchanged.
    if (title != null) {
      activity.getSupportActionBar().setTitle(title);
    }
  }
}
