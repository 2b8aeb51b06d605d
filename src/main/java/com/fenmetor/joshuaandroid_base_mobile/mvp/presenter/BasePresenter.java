package com.fenmetor.joshuaandroid_base_mobile.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Consumer;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;
import com.quanotor.utils.logging.Logger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the view between onCreate and onDestroy and disposes its subscriptions on
 * onDestroy.
 */
public abstract class BasePresenter<V extends MvpView> {
    protected final Context mContext;
    protected final Scheduler mIOThread;
    protected final Scheduler mUIThread;
    protected final AnalyticsTracker mAnalitycsTracker;
    protected final Logger logger;
    protected final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private V mView;
    private boolean mAdsEnabled = true;

    public BasePresenter(PresenterEnvironment environment) {
        mContext = environment.getContext();
        mIOThread = environment.getSchedulers().io();
        mUIThread = environment.getSchedulers().ui();
        mAnalitycsTracker = environment.getTracker();
        logger = environment.getLogger();
    }

    public void onCreate(V view, @Nullable Bundle savedState) {
        mView = view;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mCompositeSubscription.clear();
        mView = null;
    }

    public void onSaveInstanceState(@Nullable Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Nullable
    public V getView() {
        return mView;
    }

    /**
     * Runs the action only while a view is attached.
     */
    protected void withNonNullView(Consumer<V> action) {
        if (mView != null) {
            action.accept(mView);
        }
    }

    protected void addSubscription(Disposable disposable) {
        mCompositeSubscription.add(disposable);
    }

    protected String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    protected void showSimpleError(String message) {
        withNonNullView(view -> view.showSimpleError(message));
    }

    public boolean isAdsEnabled() {
        return mAdsEnabled;
    }

    public void setAdsEnabled(boolean enabled) {
        mAdsEnabled = enabled;
    }
}
