package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

import javax.inject.Inject;

/**
 * Screen driven by a presenter of type T, injected with the screen, which gets the screen's
 * lifecycle, results and permission answers.
 */
public abstract class BasePresenterActivity<T extends BasePresenter> extends BaseViewActivity {

    @Inject
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the screen only after the activity's own creation has run; the cast
        // throws unless the subclass implements MvpView.
        mPresenter.onCreate((MvpView) this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        // Stop and destroy reach the presenter before the activity's own teardown, the reverse of
        // the order used for create and start.
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the presenter adds its state to a bundle the activity has already
        // filled.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void setAdsEnabled(boolean enabled) {
        mPresenter.setAdsEnabled(enabled);
    }
}
