/*
 * Records an app-update analytics event for each broadcast it receives.
 */
package com.fenmetor.joshuaandroid_base_mobile.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
public class AppUpdateReceiver extends BroadcastReceiver {

    @Inject AnalyticsTracker mAnalitycsTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracker field stays empty until this injection, so it must run before trackAppUpdate
        // on every delivery.
        AppComponentProvider.getAppComponent()
                .inject(this);
        mAnalitycsTracker.trackAppUpdate();
    }
}
