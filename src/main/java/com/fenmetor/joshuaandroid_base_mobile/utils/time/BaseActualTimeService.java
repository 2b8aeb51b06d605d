/*
 * Abstract background service that refreshes the actual-time repository for each intent and writes
 * a tech-log entry on creation and on each intent. Subclasses supply inject(), which must fill all
 * three fields. onCreate calls it before the first trackMethod, and trackMethod needs the tracker.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.time;

import android.app.IntentService;
import android.content.Intent;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.m2.ActualTimeRepository;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import javax.inject.Inject;

import io.reactivex.Scheduler;

public abstract class BaseActualTimeService extends IntentService {

    /*--------------------------------------------------------------------*
     *   Injection
     *--------------------------------------------------------------------*/
    @Inject
    Scheduler mIOScheduler;

    @Inject
    ActualTimeRepository mActualTimeRepo;

    @Inject
    AnalyticsTracker mAnalitycsTracker;

    /*--------------------------------------------------------------------*
     *   Constructor
     *--------------------------------------------------------------------*/

    public BaseActualTimeService() {
        // The worker thread is named after this base class for every subclass. Pending intents are
        // redelivered if the process dies before handling finishes.
        super(BaseActualTimeService.class.getSimpleName());
        setIntentRedelivery(true);
    }

    /*--------------------------------------------------------------------*
     *   Private methods
     *--------------------------------------------------------------------*/

    private void trackMethod(String method){
        // The label is fixed to the base class name, so every subclass logs as "Service
        // BaseActualTimeService", with the method name as the second argument.
        mAnalitycsTracker.trackTechLog("Service " + BaseActualTimeService.class.getSimpleName(), method);
    }

    /*--------------------------------------------------------------------*
     *   Lifecycle
     *--------------------------------------------------------------------*/
    @Override
    public void onCreate() {
        super.onCreate();
        inject();
        trackMethod("onCreate");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        trackMethod("onHandleIntent");
        // The update's outcome is discarded. Because the update runs on mIOScheduler, this method
        // returns once the subscription is made.
        mActualTimeRepo.update()
                .subscribeOn(mIOScheduler)
                .subscribe(dateDiff -> {
                    // in success case do nothing
                }, throwable -> {
                    // errors are ignored
                });
    }

    /*--------------------------------------------------------------------*
     *   Abstract methods
     *--------------------------------------------------------------------*/
    protected abstract void inject();

}
