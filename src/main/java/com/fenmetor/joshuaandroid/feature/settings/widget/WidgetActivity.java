/*
 * Shows the widget settings screen. After injection and base setup it binds the toolbar with a
 * back button and forwards taps on the watch-video button to the presenter. The layout and
 * analytic screen name come from the overrides below.
 */
package com.fenmetor.joshuaandroid.feature.settings.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

public class WidgetActivity extends BaseTranslatorPresenterActivity<WidgetPresenter> implements
    WidgetView {


  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  public static void show(Context context) {
    // A null context is ignored instead of causing a crash when the intent is built.
    if (context != null) {
      Intent intent = new Intent(context, WidgetActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    AppComponentProvider.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupToolbarWithBackButton(mToolbar);
  }

  @OnClick(R.id.watch_video_button)
  void onWatchVideoClick() {
    // mPresenter is inherited from the base presenter activity, and this method only forwards the
    // tap to it.
    mPresenter.onWatchVideoClick();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_widget;
  }

  @Override
  protected int getContentLayoutResId() {
    return 0;
  }

  @Override
  protected String getAnalyticScreenName() {
    return "widget";
  }
}
