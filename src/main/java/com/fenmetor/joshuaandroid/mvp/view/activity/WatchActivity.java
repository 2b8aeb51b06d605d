/*
 * A screen with a back-button toolbar and one button whose clicks are passed to WatchPresenter's
 * onWatchVideoClick. onCreate injects the presenter before the base setup, then binds views so
 * mToolbar exists before the toolbar is configured.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.view.contract.WatchView;
import com.fenmetor.joshuaandroid.mvp.presenter.WatchPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

public class WatchActivity
        extends BaseTranslatorPresenterActivity<WatchPresenter>
        implements WatchView{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Does nothing for a null context; the intent carries no extras or flags.
     */
    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, WatchActivity.class));
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Watch screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watch;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate makes mPresenter available to the base class setup and
        // to the click handler.
        AppComponentProvider.getAppComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because mToolbar is null until binding assigns it.
        setupToolbarWithBackButton(mToolbar);
    }

    /**
     * Package-private so the generated binding class in the same package can call it.
     */
    @OnClick(R.id.watch_video_button)
    void onWatchVideoClick() {
        mPresenter.onWatchVideoClick();
    }
}
