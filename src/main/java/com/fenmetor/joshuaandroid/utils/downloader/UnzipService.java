/*
 * Extracts a downloaded language pair archive in the background and records the outcome. A caller
 * runs start with a pair id and a main/additional flag, and the wakeful intent reaches
 * onHandleIntent. That method shows a foreground notification, looks the pair up and unzips its
 * main or additional archive into a folder named after the pair type under the storage directory.
 * On success it saves the unzipped path, deletes the archive files and sends the saved result in a
 * local broadcast. On any failure catchError deletes the local files and marks that part as not
 * downloaded, and the foreground state and wake lock are then released.
 */
package com.fenmetor.joshuaandroid.utils.downloader;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;
import com.fenmetor.joshuaandroid_base_mobile.utils.FileUtils;

import io.reactivex.SingleSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Service for extracting downloaded language pair archives
 */
public final class UnzipService extends IntentService {

    /**
     * Intent extra keys: start writes them and onHandleIntent reads them.
     */
    private static final String KEY_PAIR_ID = "KEY_PAIR_ID";

    private static final String KEY_IS_MAIN = "KEY_IS_MAIN";

    /**
     * Both fields are filled in onCreate and stay null until then.
     */
    @Inject
    AppNotificationManager mAppNotificationManager;

    @Inject
    HistoryRepository2 mLangPairsRepo;


    public UnzipService() {
        super(UnzipService.class.getSimpleName());
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again, so an interrupted extraction is
        // retried.
        setIntentRedelivery(true);
    }

    /**
     * Any failure to start is logged instead of thrown, so callers never see an exception. The
     * wakeful start holds a wake lock that onHandleIntent releases through completeWakefulIntent.
     */
    public static void start(Context context, int pairId, boolean isMain) {
        try {
            Intent intent = new Intent(context, UnzipService.class);
            intent.putExtra(KEY_PAIR_ID, pairId);
            intent.putExtra(KEY_IS_MAIN, isMain);
            WakefulBroadcastReceiver.startWakefulService(context, intent);
        } catch (Exception e) {
            CrashlyticsLogger.logThrowableToCrashlytics("UnzipService_start", e);
        }
    }

    /**
     * Builds an indeterminate progress notification (max 0, progress 0, indeterminate true)
     * telling the user a file is being unzipped.
     */
    private Notification getNotification() {
        mAppNotificationManager.createLowImportanceChannel();

        return new NotificationCompat.Builder(this, "translator_low_importance").
                setPriority(Notification.PRIORITY_MAX).
                setTicker(getString(R.string.app_name)).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_zip_file)).
                setSmallIcon(R.drawable.ic_zip_file).
                setContentTitle(getString(R.string.app_name)).
                setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.unzipping_file))).
                setContentText(getString(R.string.unzipping_file)).
                setWhen(System.currentTimeMillis()).
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC).
                setProgress(0, 0, true).
                build();
    }

    /**
     * Keeps the service in the foreground for the whole extraction; stopForeground at the end of
     * onHandleIntent undoes it.
     */
    private void startForeground() {
        Notification notification = getNotification();
        startForeground(2131623935, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onHandleIntent uses either injected field.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent returns before any foreground or wake-lock handling.
        if (intent == null) return;

        startForeground();

        // Missing extras default to pair id 0 and the main archive.
        final int pairId = intent.getIntExtra(KEY_PAIR_ID, 0);
        final boolean isMain = intent.getBooleanExtra(KEY_IS_MAIN, true);

        String unzipUri;
        try {

            // Any exception in this block ends in catchError, the same path an empty unzip result
            // takes.
            LanguagePair currentLangPair = mLangPairsRepo.getPairByManagerId(pairId);
            String localDirZipped = isMain ? currentLangPair.localDirMain() : currentLangPair.localDirAdditional();
            // Kept for the success callback, which deletes the files at this path once the
            // unzipped location is saved.
            final String localDir = localDirZipped;

            // The target depends only on the pair type, so every pair of one type extracts into
            // the same folder.
            File parent = new File(DownloaderUtils.getStorageDir(this),
                    currentLangPair.type().getFolderName());

            unzipUri = unzip(new File(isMain ? currentLangPair.localDirMain() : currentLangPair.localDirAdditional()), parent);

            // unzip returns null on any failure, and isEmpty treats null as empty.
            if (TextUtils.isEmpty(unzipUri)) {
                catchError(pairId, isMain);

            } else {
                // The two doOnSuccess steps run in order: the archive files are deleted first,
                // then the broadcast goes out. An error from saving, or one thrown by either step,
                // goes to onUnzipSaveError and from there to catchError.
                mLangPairsRepo.saveUnzippedPairUrl(currentLangPair.type(), currentLangPair.code(), unzipUri, isMain)
                        .doOnSuccess(mark -> deleteTemporaryFilesOnSave(localDir, mark))
                        .doOnSuccess(mark -> sendUnzipResultBroadcast(mark))
                        .subscribe(
                                mark -> {
                                },
                                throwable -> onUnzipSaveError(pairId, isMain, throwable)
                        );
            }
        } catch (Exception e) {
            catchError(pairId, isMain);
        }
        // This runs after both the success and the failure paths, and errors while releasing are
        // ignored so the handler still returns normally.
        try {
            stopForeground(true);
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        } catch (Exception e) {
            //do nothing
        }
    }

    private void onUnzipSaveError(int pairId, boolean isMain, Throwable throwable) throws Exception {
        catchError(pairId, isMain);
    }

    /**
     * Sent through the local broadcast manager, so only receivers inside this app that are
     * registered for the action get the boolean save result.
     */
    private void sendUnzipResultBroadcast(Boolean mark) throws Exception {
        Intent intent = new Intent("UNZIP_RESULT_RECEIVE");
        intent.putExtra("unzip_result_key_extra", mark);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Reloads the pair by id, deletes the files for its main or additional part, then marks that
     * part as not downloaded. The empty error handler swallows errors anywhere in this chain.
     */
    private void catchError(int pairId, boolean isMain) {
        mLangPairsRepo.getPair(pairId)
                .doOnSuccess(currentLangPair -> deleteLocalPairFiles(isMain, currentLangPair))
                .flatMap(currentLangPair -> markPairNotDownloaded(isMain, currentLangPair))
                .subscribe(this::onNotDownloadedMarked,
                        throwable -> {
                        });
    }

    private void onNotDownloadedMarked(Boolean mark) throws Exception {
    }

    private void deleteLocalPairFiles(boolean isMain, LanguagePair currentLangPair) throws Exception {
        String url = isMain ? currentLangPair.localDirMain() : currentLangPair.localDirAdditional();
        deleteTemporaryFiles(url);
    }

    private SingleSource<Boolean> markPairNotDownloaded(boolean isMain, LanguagePair currentLangPair) throws Exception {
        return mLangPairsRepo.markAsNotDownloaded(currentLangPair.type(), currentLangPair.code(), isMain);
    }

    private void deleteTemporaryFilesOnSave(String localDir, Boolean mark) throws Exception {
        deleteTemporaryFiles(localDir);
    }

    /**
     * Removes both the archive path and its ".temp" sibling, for example "/x/pair.zip" and
     * "/x/pair.zip.temp".
     */
    private void deleteTemporaryFiles(String url) {
        FileUtils.deleteFilesInDir(url, true);
        FileUtils.deleteFilesInDir(url + ".temp", true);
    }

    /**
     * Extracts zip file to directory
     *
     * @return path to unzipped directory if ok, otherwise null
     */
    private String unzip(File zipFile, File targetDirectory) {
        // Returns null right away when the target folder cannot be created.
        if (!targetDirectory.exists()) {
            boolean mkdirsResult = targetDirectory.mkdirs();
            if (!mkdirsResult) return null;
        }

        ZipInputStream zis = null;
        try {

            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry ze;
            byte[] buffer;
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                // A fresh 64 KiB buffer is made for each entry, and each read fills at most that
                // much.
                buffer = new byte[65536];
                String fileName = ze.getName();
                File file = new File(targetDirectory, fileName);

                // reject entries that would be extracted outside of the target directory
                String targetPath = targetDirectory.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links. With target "/s/t", entry "a/b.dic"
                // gives "/s/t/a/b.dic" and passes, while "../x" gives "/s/x" and throws, so unzip
                // returns null. The separator suffix stops "/s/tt" from passing as a child of
                // "/s/t".
                if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + fileName);
                }

                file.setReadable(true);
                file.setExecutable(true);

                // A directory entry makes its own folder and a file entry makes its parent folder,
                // so files still extract when the archive has no separate directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 65536);
                try {
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so this loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1) {
                        bufferOut.write(buffer, 0, count);
                    }
                } finally {
                    // Closing in finally releases the output file when a read or write fails, and
                    // the exception still reaches the outer catch.
                    bufferOut.flush();
                    bufferOut.close();
                }
            }
            // The archive is deleted only after every entry has been extracted; on failure this
            // line is skipped and the archive stays.
            zipFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception ignored) {
                }
            }
        }

        // On success the absolute target path is returned, and onHandleIntent saves it as the
        // unzipped location.
        return targetDirectory.getAbsolutePath();
    }

}
