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
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;

import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
    /**
     * onDestroy uses clear(), not dispose(): the container stays usable, so a presenter attached
     * again with onCreate can add subscriptions.
     */
    protected final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Background work that must run one task at a time (the offline translator).
     */
    protected final Scheduler mOfflineThread = Schedulers.single();
    /**
     * CPU-bound work, such as building long result lists.
     */
    protected final Scheduler mComputationThread = Schedulers.computation();
    /**
     * Handled errors for crash reports (written to the app log).
     */
    protected final CrashLogger mCrashlytics;
    private V mView;
    /**
     * Ads are on until a caller turns them off.
     */
    private boolean mAdsEnabled = true;

    public BasePresenter(PresenterEnvironment environment) {
        mContext = environment.getContext();
        mIOThread = environment.getSchedulers().io();
        mUIThread = environment.getSchedulers().ui();
        mAnalitycsTracker = environment.getTracker();
        logger = environment.getLogger();
        mCrashlytics = (message, throwable) -> logger.e("Crash", message, throwable);
    }

    public void onCreate(V view, @Nullable Bundle savedState) {
        // Held until onDestroy. savedState is not read here; subclasses that restore state read it
        // themselves.
        mView = view;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Disposes the running subscriptions before the view is dropped, so their callbacks stop.
        mCompositeSubscription.clear();
        // withNonNullView and getView() rely on this null to skip work for a destroyed screen.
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
        // Results that arrive after onDestroy are dropped here instead of reaching a screen that
        // is gone.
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

    /**
     * Runs a Single on the IO scheduler and delivers its result on the UI thread.
     */
    protected <T> SingleTransformer<T, T> applySingleSchedulers() {
        // subscribeOn picks where the upstream runs; observeOn moves only the emissions to the UI
        // thread. Use it with compose().
        return upstream -> upstream.subscribeOn(mIOThread).observeOn(mUIThread);
    }

    protected void showSimpleError(@StringRes int messageId) {
        showSimpleError(getString(messageId));
    }

    /**
     * A dialog on the attached view (see MvpView#showDialog); a null title shows none.
     */
    protected void showDialog(@Nullable @StringRes Integer titleMessageId, @StringRes int bodyMessageId,
                              @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId,
                              boolean cancelable, @Nullable Runnable onPositiveButtonClick,
                              @Nullable Runnable onNegativeButtonClick) {
        withNonNullView(view -> view.showDialog(titleMessageId, bodyMessageId, positiveButtonTextId,
                negativeButtonTextId, cancelable, onPositiveButtonClick, onNegativeButtonClick));
    }

    /**
     * The system settings screen of the app (where the user grants permissions).
     */
    protected void openAppSettingsScreen() {
        withNonNullView(MvpView::openAppSettingsScreen);
    }
}
