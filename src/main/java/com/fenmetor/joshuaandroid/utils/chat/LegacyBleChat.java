package com.fenmetor.joshuaandroid.utils.chat;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import io.reactivex.Scheduler;

import java.util.UUID;

/**
 * The LE chat below API 21: it scans with the adapter's LE scan for a device that offers the
 * chat's service and connects to the first one found.
 */
class LegacyBleChat extends BaseBleChat {

    /**
     * Stops at the first result, so only one device is connected to. The same callback instance
     * must go to stopLeScan, which is why it is a field.
     */
    private final BluetoothAdapter.LeScanCallback mScanCallback = (device, rssi, scanRecord) -> {
        stopScan();
        connect(device, ownLangCode);
    };

    LegacyBleChat(Context context, Scheduler offlineThread, BriteDatabase database, BluetoothAdapter bluetoothAdapter,
                  TextTranslator translator, AnalyticsTracker analitycsTracker, Scheduler ioScheduler,
                  BluetoothSearchChatService chatService) {
        super(context, offlineThread, database, bluetoothAdapter, translator, analitycsTracker, ioScheduler, chatService);
    }

    @Override
    void startScan() {
        if (bluetoothAdapter != null) {
            // Only devices advertising the chat's service UUID are reported.
            bluetoothAdapter.startLeScan(new UUID[]{CHAT_SERVICE_UUID}, mScanCallback);
        }
    }

    @Override
    void stopScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(mScanCallback);
        }
    }
}
