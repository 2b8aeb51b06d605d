/*
 * Runs the ActualTime repository's update as a WorkManager background job and turns its Boolean
 * outcome into a WorkManager Result. Dependencies are injected from the app component while the
 * worker is constructed, before WorkManager calls createWork. mapToResult is the only place the
 * repository's value is translated.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils.time

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG
import io.reactivex.Single
import javax.inject.Inject

class GetActualTimeWorker(context: Context, workerParams: WorkerParameters)
    : RxWorker(context, workerParams) {

    @Inject lateinit var actualTimeRepo: ActualTime
    @Inject lateinit var logger: Logger
    @Inject lateinit var schedulersProvider: SchedulersProvider

    init {
        // Runs in the constructor so the lateinit fields are set before createWork reads them;
        // reading one unset throws UninitializedPropertyAccessException.
        AppComponentProvider.getAppComponent().inject(this)
    }

    /**
     * true gives success and false gives failure; this mapping never produces a retry result.
     */
    private fun mapToResult(isSucceeded: Boolean): ListenableWorker.Result {
        return if (isSucceeded) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.failure()
        }
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        return actualTimeRepo
            .update()
            .subscribeOn(schedulersProvider.io())
            .doOnSuccess { result -> logger.d(TAG, "createWork() result: $result") }
            .doOnError { throwable -> logger.e(TAG, "createWork() ERROR", throwable) }
            .map { isSucceeded -> mapToResult(isSucceeded) }
    }
}
