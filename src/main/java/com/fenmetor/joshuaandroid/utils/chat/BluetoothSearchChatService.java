/*
 * Cycles through three ways of finding a chat peer: listening for an incoming classic Bluetooth
 * connection, running a BLE chat for iOS peers, and discovering nearby devices whose name matches
 * the chat name. reconnect reads the static search state to pick the next mode and tears down any
 * current link first. A repeating check calls reconnect every 6 seconds while the state is not
 * STATE_CONNECTED, and discovery finishing or a lost connection also calls it. stop cancels the
 * check and releases discovery and both links.
 */
package com.fenmetor.joshuaandroid.utils.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.BluetoothChatState;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BluetoothSearchChatService extends BaseBluetoothSearchChatService {

    /**
     * reconnect restarts the check each time, so a mode gets 6 s before the next tick moves the
     * cycle on, unless a connection is made.
     */
    private static final int TIME_FOR_INCOMING_CONNECTION = 6000; // 6 seconds

    @Inject
    DataRepository mDataRepository;
    @Inject
    TextTranslator mTranslator;
    @Inject
    Scheduler mIOScheduler;
    @Inject
    Scheduler mOfflineThread;
    @Inject
    AnalyticsTracker mAnalitycsTracker;
    @Inject
    LanguageRepository mLangPairsRepo;
    private Disposable mStatusSubscription;

    /**
     * Runs when discovery finds a matching device. Setting CONNECT_ANDROID means a later reconnect
     * falls back to listening. Both links are released before the client link is created.
     */
    private void connectToAndroidDevice(BluetoothDevice device) {
        setSearchState(BluetoothSearchChatState.STATE_CONNECT_ANDROID);
        setState(BluetoothChatState.STATE_LISTEN_ANDROID);
        stopAndroidBluetooth();
        stopIosBluetooth();
        mBluetoothChatAndroid = new BluetoothChatAndroid(
                getApplicationContext(), mDatabase, mGson, mAdapter, mTranslator, mAnalitycsTracker, mOfflineThread, mIOScheduler, this);
        mBluetoothChatAndroid.connect(device, mLangCode);
    }

    private void connectToIosDevice() {
        setSearchState(BluetoothSearchChatState.STATE_CONNECT_IOS);
        setState(BluetoothChatState.STATE_SEARCHING_IOS);
        stopAndroidBluetooth();
        stopIosBluetooth();
        // The BLE chat is created only on API 18 (JELLY_BEAN_MR2) or later. On older devices
        // reconnect runs at once, and since the search state is now CONNECT_IOS, it starts Android
        // discovery.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBleChat = BaseBleChat.create(getApplicationContext(), mOfflineThread, mDatabase, mAdapter, mLangPairsRepo,
                    mDataRepository, mTranslator, mAnalitycsTracker, mIOScheduler, this);
            mBleChat.start(mLangCode);
        } else {
            reconnect();
        }
    }

    /**
     * Unregisters both receivers first so a repeated search does not register them twice; the
     * exception thrown when they are not yet registered is ignored.
     */
    private void initAndroidSearchReceiver() {
        try {
            unregisterReceiver(mDevicesReceiver);
            unregisterReceiver(mDiscoveryReceiver);
        } catch (Exception e) {
            // receivers were not registered
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mDevicesReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mDiscoveryReceiver, filter);
    }

    /**
     * Server-side mode: releases any link, then starts a classic chat that waits for an incoming
     * connection with the current language code.
     */
    private void listenAndroidDevice() {
        setSearchState(BluetoothSearchChatState.STATE_LISTEN_ANDROID);
        stopAndroidBluetooth();
        stopIosBluetooth();
        mBluetoothChatAndroid = new BluetoothChatAndroid(
                getApplicationContext(), mDatabase, mGson, mAdapter, mTranslator, mAnalitycsTracker, mOfflineThread, mIOScheduler, this);
        mBluetoothChatAndroid.start(mLangCode);
    }

    private void onStateCheck(BluetoothChatState state) throws Exception {
        reconnect();
    }

    /**
     * Disposes any earlier check so only one interval runs. Ticks on mIOScheduler, and each state
     * other than STATE_CONNECTED reaches the main thread, where onStateCheck calls reconnect.
     */
    private void startCheckingState() {
        if (mStatusSubscription != null && !mStatusSubscription.isDisposed()) {
            mStatusSubscription.dispose();
        }
        mStatusSubscription = Observable.interval(TIME_FOR_INCOMING_CONNECTION, TimeUnit.MILLISECONDS)
                .map(along -> getState())
                .filter(state -> state != BluetoothChatState.STATE_CONNECTED)
                .subscribeOn(mIOScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStateCheck
                        , Throwable::printStackTrace
                );
    }

    /**
     * stopSearchAndroid cancels any earlier discovery before the receivers are re-registered. With
     * no adapter, the states are still set but no search runs, so the next status check moves on.
     */
    private void startSearchAndroid() {
        setSearchState(BluetoothSearchChatState.STATE_CONNECT_ANDROID);
        setState(BluetoothChatState.STATE_SEARCHING_ANDROID);
        stopSearchAndroid();
        if (mAdapter != null) {
            initAndroidSearchReceiver();
            mAdapter.startDiscovery();
        }
    }

    private void stopAndroidBluetooth() {
        if (mBluetoothChatAndroid != null) {
            mBluetoothChatAndroid.release();
            mBluetoothChatAndroid = null;
        }
    }

    /**
     * release is called only on API 18 or later, the same guard used where mBleChat is created;
     * the field is cleared either way.
     */
    private void stopIosBluetooth() {
        if (mBleChat != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBleChat.release();
            }
            mBleChat = null;
        }
    }

    private void stopSearchAndroid() {
        if (mAdapter != null && mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        try {
            unregisterReceiver(mDevicesReceiver);
            unregisterReceiver(mDiscoveryReceiver);
        } catch (Exception e) {
            // receivers were not registered
        }
    }

    @Override
    public void onCreate() {
        // Dagger member injection fills the inherited @Inject fields as well as this class's,
        // before the base onCreate runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate();
    }

    /**
     * Every branch tears down discovery and both links, then starts the next mode in the cycle.
     */
    @Override
    protected void reconnect() {
        super.reconnect();
        startCheckingState();
        switch (getSearchState()) {
            case STATE_LISTEN_ANDROID:
                stopSearchAndroid();
                stopAndroidBluetooth();
                stopIosBluetooth();
                connectToIosDevice();
                break;
            case STATE_CONNECT_ANDROID:
                stopSearchAndroid();
                stopAndroidBluetooth();
                stopIosBluetooth();
                listenAndroidDevice();
                break;
            case STATE_CONNECT_IOS:
                stopSearchAndroid();
                stopAndroidBluetooth();
                stopIosBluetooth();
                startSearchAndroid();
                break;
        }
    }

    @Override
    protected synchronized void start(String langCode) {
        super.start(langCode);
        reconnect();
    }

    @Override
    protected synchronized void stop() {
        if (mStatusSubscription != null && !mStatusSubscription.isDisposed()) {
            mStatusSubscription.dispose();
        }
        mStatusSubscription = null;
        super.stop();
        stopSearchAndroid();
        stopAndroidBluetooth();
        stopIosBluetooth();
    }

    @Override
    protected void write(MessageBluetoothDTO message) {
        super.write(message);
        if (mBluetoothChatAndroid != null) {
            mBluetoothChatAndroid.write(message);
        } else if (mBleChat != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES
                .JELLY_BEAN_MR2) {
            mBleChat.enqueueMessage(message);
        }
    }

    /**
     * On a name match, discovery stops and a client connection to that device opens. Other devices
     * are only logged locally.
     */
    private final BroadcastReceiver mDevicesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (TextUtils.equals(device.getName(), getString(R.string.app_bl_chat_name))) {
                    String log = "ACTION_DISCOVERY_FINISHED device = " + device.getName();
                    stopSearchAndroid();
                    connectToAndroidDevice(device);
                } else {
                    String log = "ACTION_FOUND device = " + device.getName();
                    String logn = "ACTION_FOUND deviceAddress = " + device.getAddress();
                }
            }
        }
    };

    /**
     * Discovery ending without a match calls reconnect. With the search state at CONNECT_ANDROID,
     * this switches to listening.
     */
    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery is complete
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                reconnect();
            }
        }
    };
}
