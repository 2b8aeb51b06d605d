package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.view.fragment.base.BaseFragment;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;

import javax.inject.Inject;

/**
 * A fragment container screen (see {@link BaseFragmentContainerActivity}) with a presenter of its
 * own, injected with the screen, which follows the screen's lifecycle.
 */
public abstract class BaseFragmentContainerActivity2<T extends AppPresenter> extends BaseFragmentContainerActivity {

    @Inject
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; subclasses inject before calling it, so mPresenter is already
        // set here.
        super.onCreate(savedInstanceState);
        mPresenter.onCreate((MvpView) this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter stops before the screen's own onStop, the reverse of onStart, where it
        // starts after it.
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the screen's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The fragment shown on top in the container, or null while there is none.
     */
    @Nullable
    protected BaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        // Also null when the top fragment is not a BaseFragment.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }
}
