/*
 * Base fragment that owns an injected presenter and forwards lifecycle, activity-result,
 * permission-result and state-saving callbacks to it. onCreate hands the presenter this fragment
 * and the saved state, then turns ads off; subclasses may turn them back on through setAdsEnabled.
 * onDestroy tears the presenter down and clears the field, so every later forward, each guarded by
 * a null check, becomes a no-op.
 */
package com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts;

import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;

import javax.inject.Inject;

public abstract class BasePresenterFragment<T extends AppPresenter> extends BaseTranslatorFragment {

    /**
     * Injected with the fragment: subclasses inject themselves before super.onCreate.
     */
    @Inject
    T mPresenter;

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check here, so injection must already have filled mPresenter or this
        // throws NullPointerException.
        mPresenter.onCreate(this, savedInstanceState);
        // This runs after the presenter's onCreate, so ads default to off and a subclass can
        // enable them later.
        setAdsEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed with the fragment, not its view, so a view rebuilt from the
        // back stack still has it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // The field is cleared so that the null-checked forwarding methods and setAdsEnabled skip
        // the presenter from here on.
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        // The presenter stops before the fragment's own onStop, mirroring onStart, where it starts
        // after super.
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    protected void setAdsEnabled(boolean enabled) {
        if (mPresenter != null) {
            mPresenter.setAdsEnabled(enabled);
        }
    }
}
