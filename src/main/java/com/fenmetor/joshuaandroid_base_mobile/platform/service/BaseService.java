package com.fenmetor.joshuaandroid_base_mobile.platform.service;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Service that owns the Rx subscriptions it starts and disposes them when it is destroyed.
 */
public abstract class BaseService extends Service {

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    protected void addSubscription(Disposable subscription) {
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription but leaves the container usable, which dispose would
        // not.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
