package com.fenmetor.joshuaandroid.utils.chat;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import io.reactivex.Scheduler;

import java.util.Collections;

/**
 * The LE chat on API 21 and above: it scans with the LE scanner for a device that offers the
 * chat's service and connects to the first one found.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopBleChat extends BaseBleChat {

    /**
     * The first result stops the scan and connects. Keep this single instance: stopScan only stops
     * the scan started with the same callback.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            stopScan();
            connect(result.getDevice(), ownLangCode);
        }
    };

    LollipopBleChat(Context context, Scheduler offlineThread, BriteDatabase database, BluetoothAdapter bluetoothAdapter,
                    TextTranslator translator, AnalyticsTracker analitycsTracker, Scheduler ioScheduler,
                    BluetoothSearchChatService chatService) {
        super(context, offlineThread, database, bluetoothAdapter, translator, analitycsTracker, ioScheduler, chatService);
    }

    @Override
    void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            // The filter limits results to devices offering the chat's service. Low latency finds
            // the peer fastest at the cost of more power while scanning.
            scanner.startScan(
                    Collections.singletonList(new ScanFilter.Builder()
                            .setServiceUuid(new ParcelUuid(CHAT_SERVICE_UUID)).build()),
                    new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                    mScanCallback);
        }
    }

    @Override
    void stopScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            // With Bluetooth off there is no scanner, so this does nothing.
            scanner.stopScan(mScanCallback);
        }
    }

    /**
     * None while Bluetooth is off.
     */
    private BluetoothLeScanner scanner() {
        return bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
    }
}
