/*
 * Broadcast receiver that starts ActualTimeService through its base class's startWakefulService.
 * Any exception is logged under a fixed tag and swallowed, so it never escapes onReceive.
 */
package com.fenmetor.joshuaandroid.utils.time;

import android.content.Context;
import android.content.Intent;

import b.k.a.WakefulBroadcastReceiver;

import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;

public class TimeReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        try{
            Intent serviceIntent = new Intent(context, ActualTimeService.class);
            startWakefulService(context, serviceIntent);
        }
        catch(Exception e){
            CrashlyticsLogger.logThrowableToCrashlytics("TimeReceiver_onReceive", e);
        }

    }
}
