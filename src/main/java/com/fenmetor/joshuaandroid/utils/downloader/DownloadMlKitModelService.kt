/*
 * Runs a foreground service that downloads an ML Kit translation model for the language code in
 * the start intent. onStartCommand stores the code, posts a notification with indeterminate
 * progress and a cancel action, then subscribes to the download on the io scheduler. Completion,
 * failure or a cancel tap each send a local broadcast, with the code under "extraLangCode" and a
 * downloaded, failed or canceled action, and then stop the service. The cancel receiver lives from
 * onCreate to onDestroy, which also destroys the translator.
 */
package com.fenmetor.joshuaandroid.utils.downloader

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.data.offline.translator.MlKitOfflineTranslator
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider
import com.fenmetor.joshuaandroid_base_mobile.platform.service.BaseService
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.LogTags
import io.reactivex.rxkotlin.subscribeBy
import com.quanotor.utils.logging.Logger
import javax.inject.Inject

class DownloadMlKitModelService : BaseService() {

    @Inject lateinit var mlKitOfflineTranslator: MlKitOfflineTranslator
    @Inject lateinit var mAppNotificationManager: AppNotificationManager
    @Inject lateinit var logger: Logger
    @Inject lateinit var schedulers: SchedulersProvider

    /**
     * Set in onStartCommand and read by cancelReceiver; it is only valid after the first start
     * command.
     */
    private lateinit var langCode: String

    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logger.d(LogTags.getTAG(this), "onReceive()")
            // A cancel tap stops the download for the current language, reports it as canceled and
            // stops the service.
            mlKitOfflineTranslator.cancelDownload(langCode)
            sendBroadcastAndStopSelf("com.example.translator.ML_KIT_CANCELED_ACTION", langCode)
        }
    }

    private fun downloadMlKitModel(langCode: String) {
        // The subscription is passed to addSubscription. Both outcomes end in
        // sendBroadcastAndStopSelf, so the service stops whether the model arrived or the download
        // failed.
        mlKitOfflineTranslator.downloadModel(langCode)
            .subscribeOn(schedulers.io())
            .subscribeBy(
                onError = { e ->
                    logger.e(LogTags.getTAG(this@DownloadMlKitModelService), "downloadMlKitModel() langCode:$langCode ERROR", e)
                    sendBroadcastAndStopSelf("com.example.translator.ML_KIT_FAILED_ACTION", langCode)
                },
                onComplete = {
                    logger.d(LogTags.getTAG(this@DownloadMlKitModelService), "downloadMlKitModel() langCode:$langCode success")
                    sendBroadcastAndStopSelf("com.example.translator.ML_KIT_DOWNLOADED_ACTION", langCode)
                }
            )
            .let(::addSubscription)
    }

    private fun getDownloadNotification(): Notification {
        // Channel creation runs before every build; the builder targets the
        // "translator_low_importance" channel.
        mAppNotificationManager.createLowImportanceChannel()

        val channelNameId = R.string._loc_translate_downloading_file
        val channelName = getString(channelNameId)
        // The cancel action is delivered to cancelReceiver, which is registered for this action
        val pendingIntent = PendingIntent.getBroadcast(this, 0, Intent("com.example.translator.ML_KIT_FAILED_ACTION").setPackage(packageName), PendingIntent.FLAG_IMMUTABLE)
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        // setProgress(0, 0, true) shows an indeterminate bar, since no progress is reported here.
        return NotificationCompat.Builder(this, "translator_low_importance")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setTicker(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher_transparent)
            .setLargeIcon(bitmap)
            .setProgress(0, 0, true)
            .addAction(R.drawable.ic_cancel_outlined_24px, getString(R.string._loc_cancel), pendingIntent)
            .setContentTitle(channelName)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build()
    }

    private fun sendBroadcastAndStopSelf(action: String, langCode: String) {
        Intent().apply {
            this.action = action
            this.putExtra("extraLangCode", langCode)
            // Sent through LocalBroadcastManager, so only receivers registered with it in this app
            // get the result.
            LocalBroadcastManager.getInstance(this@DownloadMlKitModelService).sendBroadcast(this)
        }

        // stopSelf follows every outcome, which leads to onDestroy and unregisters cancelReceiver.
        stopSelf()
    }

    private fun startForeground() {
        startForeground(1000, getDownloadNotification())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AppComponentProvider.getAppComponent().inject(this)
        val filter = IntentFilter("com.example.translator.ML_KIT_FAILED_ACTION")
        // From API 33 the receiver is registered as not exported, so only broadcasts from this
        // app, such as the notification's cancel intent, reach it.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(cancelReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the translator whenever the service ends.
        mlKitOfflineTranslator.destroy()
        unregisterReceiver(cancelReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra throws; with START_REDELIVER_INTENT a restart passes the original intent
        // again.
        this.langCode = intent?.getStringExtra("extraLangCode")
            ?: throw IllegalArgumentException("You must provide extraLangCode intent extra")

        // The notification is posted before the download starts, so the service runs in the
        // foreground for the whole download.
        startForeground()
        downloadMlKitModel(langCode)

        return Service.START_REDELIVER_INTENT
    }
}
