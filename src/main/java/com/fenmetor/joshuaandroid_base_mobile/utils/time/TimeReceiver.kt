/*
 * Broadcast receiver that schedules a one-off GetActualTimeWorker run through WorkManager for any
 * intent it receives.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import javax.inject.Inject

class TimeReceiver : BroadcastReceiver() {

    @Inject
    lateinit var mWorkManager: WorkManager

    override fun onReceive(context: Context, intent: Intent) {

        // Dependencies are injected on the first broadcast only
        if (!::mWorkManager.isInitialized) {
            AppComponentProvider.getAppComponent().inject(this)
        }

        // Built fresh on every broadcast, with no constraints or input data.
        val getActualTimeWorkRequest =
            OneTimeWorkRequest
                .Builder(GetActualTimeWorker::class.java)
                .build()

        // The fixed unique name with REPLACE means a new broadcast cancels any pending or running
        // update under that name and enqueues this one, so at most one runs at a time.
        mWorkManager.enqueueUniqueWork(
            "GetActualTimeWorker",
            ExistingWorkPolicy.REPLACE,
            getActualTimeWorkRequest
        )

    }
}
