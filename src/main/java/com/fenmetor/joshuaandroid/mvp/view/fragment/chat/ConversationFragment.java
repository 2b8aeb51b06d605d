/*
 * Chat hub screen with three clickable widgets (conference, pocket translator, unlock pro), each
 * reporting to ConversationPresenter. The presenter answers through the ConversationView methods
 * here, which navigate via the injected ScreenNavigator, show a local pro-version alert, or toggle
 * the unlock-pro banner. Injection runs before super.onCreate so the base class's injected fields
 * are ready.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.contract.view.screen.conversation.ConversationView;
import com.fenmetor.joshuaandroid.mvp.presenter.chat.ConversationPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

public class ConversationFragment extends BasePresenterFragment<ConversationPresenter> implements ConversationView {

  /**
   * Holds at most one pro alert: openProScreen dismisses the previous one before making a new one,
   * and onDestroyView dismisses it so it does not outlive the view.
   */
  private AlertDialog mAlertDialog;
  @BindView(R.id.unlock_pro_container)
  ViewGroup mUnlockProContainer;

  public static ConversationFragment newInstance() {
    return new ConversationFragment();
  }

  @OnClick(R.id.conference_widget)
  void onConferenceClick() {
    // Clicks that arrive while there is no presenter are ignored.
    if (getPresenter() != null) getPresenter().onConferenceClick();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate so the navigator, tracker and disposable container exist before
    // base lifecycle code uses them.
    AppComponentProvider.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onCreateView(View view) {
    super.onCreateView(view);
    // Binding happens on the view the base class just inflated, and before the toolbar lookup, so
    // mUnlockProContainer is set before the presenter can toggle it.
    ButterKnife.bind(this, view);
    setToolbar((Toolbar) view.findViewById(R.id.toolbar), R.string.chats_screen_title);
  }

  @Override
  public void onDestroyView() {
    if (mAlertDialog != null) mAlertDialog.dismiss();
    super.onDestroyView();
  }

  private void onProAlertConfirmed(DialogInterface dialog, int i) {
    // Confirming the alert opens PurchaseActivity directly, not through the navigator used by
    // openPurchaseScreen.
    PurchaseActivity.show(getActivity());
  }

  @OnClick(R.id.pocket_translator_widget)
  void onPocketTranslatorClick() {
    if (getPresenter() != null) getPresenter().onPocketTranslatorClick();
  }

  @OnClick(R.id.unlock_pro_container)
  void onUnlockProClick() {
    if (getPresenter() != null) getPresenter().onUnlockProClick();
  }

  @Override
  public void openConferenceScreen() {
    mScreenNavigator.openChatCreateConfScreen(getActivity());
  }

  @Override
  public void openPocketTranslatorScreen() {
    mScreenNavigator.openPocketTranslatorScreen(getActivity());
  }

  @Override
  public void openProScreen() {
    if (mAlertDialog != null) mAlertDialog.dismiss();
    // Overrides the base version, which forwards to the host, with a local dialog whose positive
    // choice leads to onProAlertConfirmed.
    mAlertDialog = DialogUtils.getProVersionScreenAlert(getActivity(), (dialog, which) -> onProAlertConfirmed(dialog, which));
  }

  @Override
  public void openPurchaseScreen() {
    mScreenNavigator.openPurchaseScreen(getActivity());
  }

  @Override
  public void setBuyProViewsVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
    mUnlockProContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public String getAnalyticScreenName() {
    return "Conversation screen";
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_conversation;
  }

  /**
   * Opts this screen out of the base class's screen tracking.
   */
  @Override
  protected boolean isScreenTrackingEnabled() {
    return false;
  }
}
