/*
 * Handles the install referrer broadcast. It stores the referrer string in the analytics
 * repository, then records an "install referrer tracking" event with no action, carrying the
 * install-referrer properties read from the info provider.
 */
package com.fenmetor.joshuaandroid_base_mobile.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.AnalyticsRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsInfoProvider;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;

import java.util.Map;

import javax.inject.Inject;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final String TAG = InstallReferrerReceiver.class.getSimpleName();

    /*-------------------------------------*
     *   DI
     *-------------------------------------*/
    @Inject
    AnalyticsRepository mAnalyticsRepository;
    @Inject
    AnalyticsTracker mAnalyticsTracker;
    @Inject
    AnalyticsInfoProvider mAppAnalyticsInfoProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are injected here, at the start of each broadcast, because nothing fills them
        // before onReceive runs.
        AppComponentProvider.getAppComponent().inject(this);

        // getStringExtra returns null when the extra is absent, and that null is stored as it is.
        String referrer = intent.getStringExtra("referrer");

        mAnalyticsRepository.setInstallReferrer(referrer);
        String message = "onReceive (referrer = " + referrer + ")";
        final Map<String, String> installReferrerProperties = mAppAnalyticsInfoProvider.getInstallReferrerProperties();

        mAnalyticsTracker.trackEventWithProperties("install referrer tracking", null, installReferrerProperties);
    }
}
