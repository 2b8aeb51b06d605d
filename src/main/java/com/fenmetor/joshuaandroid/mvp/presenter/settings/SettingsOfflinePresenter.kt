/*
 * Drives the offline packages screen through a download pipeline whose state lives in the pair
 * records of HistoryRepository2. download marks a pair WAITING, fetch streams the archive and
 * records its size as IN_PROGRESS and then UNZIPPING, and UnzipService takes it from there. Local
 * broadcasts from the unzip and model services are handled between onCreate and onDestroy. An
 * unzip result hands each finished pair that has no model to DownloadMlKitModelService, and a
 * failed or cancelled model resets its pair. loadData is the only way the list is redrawn, and
 * every step calls it.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.settings

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenmetor.joshuaandroid.constants.OfflineItemStatus
import com.fenmetor.joshuaandroid.data.offline.translator.MlKitOfflineTranslator
import com.fenmetor.joshuaandroid.presentation.view.contract.settings.SettingsOfflineView
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository
import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.utils.NetworkUtils
import com.fenmetor.joshuaandroid.utils.downloader.DownloadMlKitModelService
import com.fenmetor.joshuaandroid.utils.downloader.DownloaderUtils
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus
import com.fenmetor.joshuaandroid.utils.downloader.UnzipService
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils
import com.ralbelix.translator.R
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject

/**
 * The offline packages screen's presenter. Offline translation is a Pro feature: without Pro a
 * download opens the Pro offer. A language's text package is downloaded from the link the
 * backend's model list gives, unpacked by UnzipService and then taken in by the on-device
 * translator (DownloadMlKitModelService); the services' broadcasts move it on and refresh the list.
 */
class SettingsOfflinePresenter @Inject constructor(
        private val offlineItemsRepository: OfflineItemsRepository,
        private val langPairsRepo: HistoryRepository2,
        private val mlKitOfflineTranslator: MlKitOfflineTranslator,
        private val purchases: PurchasesRepository,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<SettingsOfflineView>(presenterEnvironment, dataRepository) {

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are handled only while
     * the presenter lives.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UNZIP_RESULT_ACTION -> onUnzipped()
                // Failure and cancel both carry the language code under extraLangCode, the key
                // onUnzipped uses when it starts the model service.
                ML_KIT_FAILED_ACTION, ML_KIT_CANCELED_ACTION -> onModelFailed(intent.getStringExtra("extraLangCode"))
                else -> loadData(false)
            }
        }
    }

    override fun onCreate(view: SettingsOfflineView, savedState: Bundle?) {
        super.onCreate(view, savedState)
        val filter = IntentFilter()
        // ML_KIT_DOWNLOADED_ACTION has no branch of its own, so it takes the else path and only
        // reloads the list.
        listOf(UNZIP_RESULT_ACTION, ML_KIT_DOWNLOADED_ACTION, ML_KIT_FAILED_ACTION, ML_KIT_CANCELED_ACTION)
                .forEach(filter::addAction)
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * Shows the packages: those on the device (all or in part) as installed, the others as
     * available.
     */
    fun loadData(showProgress: Boolean) {
        addSubscription(offlineItemsRepository.offlineItems
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { items ->
                            val installed = items.filter {
                                // PARTLY_DOWNLOADED counts as installed, so a package with only
                                // part of its files sits in the installed list. The available list
                                // is everything else, in the repository's order.
                                it.status() == OfflineItemStatus.DOWNLOADED || it.status() == OfflineItemStatus.PARTLY_DOWNLOADED
                            }
                            view?.showData(items.filterNot { it in installed }.toMutableList(), installed.toMutableList())
                        },
                        onError = { logger.e(TAG, "loadData() ERROR", it) }
                ))
    }

    /**
     * Asks the backend for its packages again and shows them.
     */
    fun start(activity: Activity) {
        // The screen is redrawn only after loadPairs succeeds; a failure is only logged.
        addSubscription(offlineItemsRepository.loadPairs()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { loadData(false) },
                        onError = { logger.e(TAG, "start() ERROR", it) }
                ))
    }

    /**
     * The text model's button: downloads a model that isn't on the device, asks before deleting
     * one that is.
     */
    fun download(model: MlKitTextModel) {
        // The pair is matched on the short language code. A model with no matching pair does
        // nothing at all, not even the Pro check.
        val pair = langPairsRepo.pairs.firstOrNull { it.notFullCode() == model.lang.notFullCode() } ?: return
        // Pro is checked first, so without Pro neither delete nor download is offered. A model in
        // any other state, such as one still downloading, is ignored.
        when {
            !purchases.isPro -> view?.openProScreen(R.string.error_pro_version_offline_translation)
            model.state is MlKitModelState.Downloaded -> view?.showDeleteDialog(pair)
            model.state is MlKitModelState.Available -> download(pair)
        }
    }

    /**
     * Downloads the pair's archive into the offline folder, then has UnzipService unpack it.
     */
    fun download(pair: LanguagePair) {
        if (!purchases.isPro) {
            view?.openProScreen(R.string.error_pro_version_offline_translation)
            return
        }
        if (!NetworkUtils.isOnline(mContext)) {
            showSimpleError(R.string._loc_no_internet_alert)
            return
        }
        // The archive is named after the pair code inside the offline storage dir; for example,
        // code X gives X.zip.
        val archive = File(DownloaderUtils.getStorageDir(mContext), pair.code() + ".zip")
        // The pair is marked WAITING with size 0 and the archive path before the request starts,
        // and loadData shows that state at once.
        langPairsRepo.updatePair(pair.withDirMain(archive.path).withDownloadedSizeMain(0L)
                .withDownloadingStatusMain(DownloadingStatus.WAITING))
        loadData(false)
        // fetch blocks, so it runs on mIOThread, and UnzipService starts with the pair's manager
        // id only after the whole file is written. On failure the partial archive is deleted, and
        // the pair goes back to NOT_DOWNLOADED. That pair is read again by manager id, so the
        // update builds on what fetch stored.
        addSubscription(Completable.fromAction { fetch(pair, archive) }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onComplete = {
                            UnzipService.start(mContext, pair.dManagerIdMain(), true)
                            loadData(false)
                        },
                        onError = {
                            logger.e(TAG, "download() ERROR", it)
                            archive.delete()
                            langPairsRepo.updatePair(langPairsRepo.getPairByManagerId(pair.dManagerIdMain())
                                    .withDownloadingStatusMain(DownloadingStatus.NOT_DOWNLOADED))
                            showSimpleError(R.string.error_offline_download)
                            loadData(false)
                        }
                ))
    }

    private fun fetch(pair: LanguagePair, archive: File) {
        // execute runs the request on the calling thread, and use closes the response whether the
        // body is read fully or an exception is thrown.
        val response = OkHttpClient().newCall(Request.Builder().url(pair.linkMainServer()).build()).execute()
        response.use {
            val body = it.body()
            // A non-2xx answer or a missing body throws, so download's error path removes the file
            // and resets the pair.
            if (!it.isSuccessful || body == null) throw IOException("Download failed: HTTP " + it.code())
            // The storage dir is created when needed before the output file is opened.
            archive.parentFile?.mkdirs()
            var downloaded = 0L
            body.byteStream().use { input ->
                FileOutputStream(archive).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    // read returns -1 at the end of the stream; otherwise it returns how many
                    // bytes it put in the buffer, at most BUFFER_SIZE.
                    var count = input.read(buffer)
                    while (count != -1) {
                        output.write(buffer, 0, count)
                        downloaded += count
                        // The pair is read again by manager id for every chunk, so each update
                        // builds on the stored record. For example, after three full 65536-byte
                        // reads the stored size is 196608.
                        langPairsRepo.updatePair(langPairsRepo.getPairByManagerId(pair.dManagerIdMain())
                                .withDownloadedSizeMain(downloaded).withDownloadingStatusMain(DownloadingStatus.IN_PROGRESS))
                        count = input.read(buffer)
                    }
                }
            }
        }
        // Reached only when the stream ended without error; UNZIPPING is stored before download's
        // onComplete starts UnzipService.
        langPairsRepo.updatePair(langPairsRepo.getPairByManagerId(pair.dManagerIdMain())
                .withDownloadingStatusMain(DownloadingStatus.UNZIPPING))
    }

    /**
     * Each unpacked package whose model the on-device translator doesn't hold yet is handed to it.
     */
    private fun onUnzipped() {
        // getDownloadedLangs lists the languages the on-device translator already holds; pair
        // codes are mapped to its format before the comparison.
        addSubscription(mlKitOfflineTranslator.getDownloadedLangs()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { downloaded ->
                            langPairsRepo.pairs.filter {
                                // Only pairs marked DOWNLOADED whose language the translator lacks
                                // get a model download, so a repeated unzip result starts nothing
                                // for a language already held.
                                it.downloadingStatusMain() == DownloadingStatus.DOWNLOADED
                                        && !downloaded.contains(LangCodeUtils.mapNotFullCodeToMlKitFormat(it.notFullCode()))
                            }.forEach {
                                mContext.startService(Intent(mContext, DownloadMlKitModelService::class.java)
                                        .putExtra("extraLangCode", it.code()))
                            }
                            loadData(false)
                        },
                        onError = { logger.e(TAG, "onUnzipped() ERROR", it) }
                ))
    }

    private fun onModelFailed(langCode: String?) {
        // An unknown or null code leaves every pair as it is, but the error message and the reload
        // still happen.
        langPairsRepo.pairs.firstOrNull { it.code() == langCode }?.let {
            langPairsRepo.updatePair(it.withDownloadingStatusMain(DownloadingStatus.NOT_DOWNLOADED))
        }
        showSimpleError(R.string.error_offline_download)
        loadData(false)
    }

    /**
     * Deletes the language's model from the on-device translator; its package counts as not
     * downloaded again.
     */
    fun delete(pair: LanguagePair) {
        // The model is deleted first, and the pair is marked not downloaded only after that
        // completes, so a failed delete leaves the record unchanged.
        addSubscription(mlKitOfflineTranslator.deleteModel(pair.code())
                .andThen(langPairsRepo.markAsNotDownloaded(pair.type(), pair.code(), true))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribeBy(
                        onSuccess = { loadData(false) },
                        onError = { logger.e(TAG, "delete() ERROR", it) }
                ))
    }

    fun openTtsSettings() {
        // Starting an activity from a Context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK;
        // with it the call works whatever kind of Context mContext is.
        mContext.startActivity(Intent("com.android.settings.TTS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openVoiceSettings() {
        mContext.startActivity(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val TAG = "SettingsOfflinePresenter"
        /**
         * 64 KiB per read; in fetch each chunk also causes one repository update.
         */
        private const val BUFFER_SIZE = 65536
        private const val UNZIP_RESULT_ACTION = "UNZIP_RESULT_RECEIVE"
        private const val ML_KIT_DOWNLOADED_ACTION = "com.example.translator.ML_KIT_DOWNLOADED_ACTION"
        private const val ML_KIT_FAILED_ACTION = "com.example.translator.ML_KIT_FAILED_ACTION"
        private const val ML_KIT_CANCELED_ACTION = "com.example.translator.ML_KIT_CANCELED_ACTION"
    }
}
