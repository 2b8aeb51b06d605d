/*
 * Runs a started Android service that drives a Bluetooth chat session and mirrors its status in a
 * foreground notification and a stored system chat message. Static helpers pack a ServiceAction
 * and its extras into an Intent aimed at the concrete subclass. onStartCommand dispatches on that
 * action to the overridable start, write, stop, paused and resumed steps. Connection and search
 * states live in static fields, so other components can read them without binding. Each setState
 * call refreshes the notification and writes the state's name as the system message, using an
 * asynchronous query followed by an update or an insert.
 */
package com.fenmetor.joshuaandroid.utils.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.constants.BluetoothChatState;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid.mvp.view.activity.SplashActivity;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class BaseBluetoothSearchChatService extends Service {

    /**
     * Grace period in milliseconds between a PAUSED action and an automatic stop; a RESUMED action
     * arriving within these 5000 ms cancels the stop.
     */
    private final static long BLUETOOTH_CHAT_TIMEOUT = 5000;

    /**
     * Intent extra keys shared by the static helpers and onStartCommand; a helper and the
     * dispatcher must use the same key for an extra to be read back.
     */
    private static final String KEY_ACTION = "KEY_ACTION";
    private static final String KEY_LANG_CODE = "KEY_LANG_CODE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    /**
     * Process-wide connection state, starting at STATE_NONE and changed only through setState;
     * getState reads it without a service instance.
     */
    private static BluetoothChatState sState = BluetoothChatState.STATE_NONE;
    /**
     * Current phase of the peer search; the subclass's reconnect reads it to choose the next mode,
     * starting from STATE_LISTEN_ANDROID.
     */
    private static BluetoothSearchChatState sSearchState = BluetoothSearchChatState.STATE_LISTEN_ANDROID;
    /**
     * Active classic-Bluetooth and BLE chat links; the subclass creates, releases and nulls them.
     */
    protected BluetoothChatAndroid mBluetoothChatAndroid;
    protected BaseBleChat mBleChat;
    /**
     * Language code from the last START; resumed reuses it to restart, and every system message
     * stores it.
     */
    protected String mLangCode;
    @Inject
    Gson mGson;
    @Inject
    BriteDatabase mDatabase;
    /**
     * Null when the device has no Bluetooth adapter; direct calls on it are guarded by a null
     * check.
     */
    @Inject
    @Nullable
    BluetoothAdapter mAdapter;
    LanguageRepository mLangPairsRepo;
    @Inject
    AppNotificationManager mAppNotificationManager;
    /**
     * Holds subscriptions added through addSubscription until onDestroy clears them.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Pending pause timer; resumed checks whether it is still live.
     */
    private Disposable mBluetoothChatTimeoutDisposable;
    /**
     * Set by paused and cleared by resumed; it separates a resume after the timer already fired
     * from a resume with no prior pause.
     */
    private volatile boolean wasPaused = false;

    /**
     * Every helper targets the concrete subclass, so each Intent built here is delivered to that
     * service.
     */
    private static Class getService(){
        return BluetoothSearchChatService.class;
    }

    public static synchronized BluetoothSearchChatState getSearchState() {
        return sSearchState;
    }

    public static synchronized void setSearchState(BluetoothSearchChatState state) {
        sSearchState = state;
    }

    public static synchronized BluetoothChatState getState() {
        return sState;
    }

    public static void start(Context context, String langCode) {
        Intent intent = new Intent(context, getService());
        intent.putExtra(KEY_ACTION, ServiceAction.START);
        intent.putExtra(KEY_LANG_CODE, langCode);
        context.startService(intent);
    }

    /**
     * stopService does not pass the Intent to onStartCommand; teardown runs through onDestroy,
     * which calls stop().
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, getService());
        intent.putExtra(KEY_ACTION, ServiceAction.STOP);
        context.stopService(intent);
    }

    /**
     * Sent through startService, so the service schedules a stop after BLUETOOTH_CHAT_TIMEOUT
     * unless RESUMED follows.
     */
    public static void paused(Context context) {
        Intent intent = new Intent(context, getService());
        intent.putExtra(KEY_ACTION, ServiceAction.PAUSED);
        context.startService(intent);
    }

    public static void resumed(Context context) {
        Intent intent = new Intent(context, getService());
        intent.putExtra(KEY_ACTION, ServiceAction.RESUMED);
        context.startService(intent);
    }

    /**
     * Does nothing unless the state is STATE_CONNECTED and the text is non-empty; the DTO travels
     * as a Serializable extra.
     */
    public static void sendMessage(Context context, MessageBluetoothDTO message) {
        if (getState() != BluetoothChatState.STATE_CONNECTED) {
            return;
        }
        if (message.text().length() > 0) {
            Intent intent = new Intent(context, getService());
            intent.putExtra(KEY_ACTION, ServiceAction.WRITE);
            intent.putExtra(KEY_MESSAGE, message);
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mCompositeSubscription = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Disposes everything added through addSubscription, then runs the possibly overridden
        // stop, so the state returns to STATE_NONE.
        mCompositeSubscription.clear();
        stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceAction serviceAction = (ServiceAction) intent.getSerializableExtra(KEY_ACTION);
        // An Intent without an action returns here without posting the notification.
        if (serviceAction == null) {
            return Service.START_NOT_STICKY;
        }

        String log = "onStartCommand serviceAction = " + serviceAction.name();

        // Only START falls through to startForeground and the adapter rename below; every other
        // action returns right after its handler.
        switch (serviceAction) {
            case START:
                start(intent.getStringExtra(KEY_LANG_CODE));
                break;
            case WRITE:
                MessageBluetoothDTO message = (MessageBluetoothDTO) intent.getSerializableExtra(KEY_MESSAGE);
                write(message);
                return Service.START_NOT_STICKY;
            case STOP:
                stop();
                return Service.START_NOT_STICKY;
            case PAUSED:
                paused();
                return Service.START_NOT_STICKY;
            case RESUMED:
                resumed();
                return Service.START_NOT_STICKY;
        }
        startForeground();
        // The subclass's discovery receiver matches peers on this same name, so both devices must
        // set it to find each other.
        if (mAdapter != null) mAdapter.setName(getString(R.string.app_bl_chat_name));
        return Service.START_NOT_STICKY;
    }

    /**
     * Empty hook; subclasses override it to try the next connection mode. connectionLost and
     * connectionFailed call it after storing their system message.
     */
    protected void reconnect() {
    }

    protected void connectionLost() {
        createSystemMessage(getString(R.string.device_connection_was_lost));
        reconnect();
    }

    protected void connectionFailed() {
        createSystemMessage(getString(R.string.unable_to_connect_device));
        reconnect();
    }

    /**
     * sState is written first, so startForeground and the system message both show the new state's
     * name.
     */
    protected synchronized void setState(BluetoothChatState state) {
        String log = "setState() " + sState + " -> " + state;
        sState = state;
        startForeground();
        createSystemMessage(getApplicationContext().getString(sState.getNameResId()));
    }

    protected synchronized void start(String langCode) {
        mLangCode = langCode;
        setState(BluetoothChatState.STATE_SEARCHING_ANDROID);
        startForeground();
    }

    /**
     * Setting STATE_NONE also reposts the notification and writes a system message;
     * stopForeground(true) then removes the notification. Any exception it throws is printed and
     * swallowed.
     */
    protected synchronized void stop() {
        setState(BluetoothChatState.STATE_NONE);
        try {
            stopForeground(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty default; the subclass routes the message to whichever chat link is active.
     */
    protected void write(MessageBluetoothDTO message) {
    }

    protected void addSubscription(Disposable subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Timer callback; its argument is the timer's tick value and is ignored.
     */
    private void onPauseTimeout(Long along) throws Exception {
        stop();
    }

    /**
     * Starts a 5000 ms timer on the io scheduler and calls stop on the main thread when it fires;
     * errors are swallowed.
     */
    private synchronized void paused() {
        wasPaused = true;
        mBluetoothChatTimeoutDisposable = Single.timer(BLUETOOTH_CHAT_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPauseTimeout
                        , throwable -> throwable.getMessage()
                );
    }

    /**
     * Example: paused at t=0 and resumed at t=3000, the timer is still live, so it is disposed and
     * the session continues. Resumed at t=7000, stop has already run and the finished timer
     * reports disposed, so start(mLangCode) restarts the chat if a code is known. wasPaused is
     * cleared in every case.
     */
    private synchronized void resumed() {

        if (mBluetoothChatTimeoutDisposable != null && !mBluetoothChatTimeoutDisposable.isDisposed()) {
            mBluetoothChatTimeoutDisposable.dispose();
        } else if (wasPaused && !TextUtils.isEmpty(mLangCode)) {
            start(mLangCode);
        }

        wasPaused = false;
    }

    /**
     * Builds the notification text from the current sState. Each call reuses R.mipmap.ic_launcher
     * as the notification id, so each state change replaces the same notification.
     */
    private void startForeground() {
        mAppNotificationManager.createLowImportanceChannel();
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification reopens SplashActivity in a cleared task; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with this request code.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), R.string.app_name, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        startForeground(R.mipmap.ic_launcher, new NotificationCompat.Builder(this, AppNotificationManager.LOW_IMPORTANCE_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setTicker(getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher_transparent)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.bl_chat) + ": " + getString(sState.getNameResId())))
                .setContentText(getString(R.string.bl_chat) + ": " + getString(sState.getNameResId()))
                .setWhen(System.currentTimeMillis())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(intent)
                .build());
    }

    /**
     * The update branch rewrites every row with IS_SYSTEM = 1 and returns the number of rows
     * changed. The insert branch returns the new row id.
     */
    private Long upsertSystemMessage(ContentValues cv, Boolean update) throws Exception {
        long rowId = 0;
        if (update) {
            rowId = mDatabase.update("messages_list", cv, SQLiteDatabase.CONFLICT_REPLACE
                    , "IS_SYSTEM = ?", new String[]{"1"});
        } else {
            rowId = mDatabase.insert("messages_list", cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return rowId;
    }

    /**
     * Сохраняем системное сообщение в БД. В БД может находится не более 1 системного сообщения.
     * @param text that will be displayed to user.
     */
    protected void createSystemMessage(String text) {
        // The label joins the device UUID with the current time in milliseconds, so it varies from
        // call to call.
        ContentValues cv = MessageItem.builderCV()
                .isOwn(false)
                .isSent(true)
                .isSystem(true)
                .messType(MessageItem.MessType.SIMPLE)
                .personName(getString(R.string.app_name))
                .langCode(mLangCode)
                .label(IdentityUtils.getUuid(this) + System.currentTimeMillis())
                .text(text)
                .timestamp(System.currentTimeMillis())
                .build();

        // firstOrError takes a single snapshot of the live query. Example: if the snapshot holds
        // two user messages and one system message, update becomes true, and the existing system
        // row is overwritten with the new text. If it holds none, a row is inserted. The work runs
        // on io, and errors are printed.
        Observable.just(mDatabase)
                .flatMap(database -> database
                        .createQuery("messages_list", MessageItem.QUERY_ALL)
                        .mapToList(MessageItem.MAPPER))
                .firstOrError()
                .map(list -> {
                    Boolean update = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSystem()) {
                            update = true;
                            break;
                        }
                    }
                    return update;
                })
                .map(update -> upsertSystemMessage(cv, update))
                .subscribeOn(Schedulers.io())
                .subscribe(rowId -> {
                    String log = "writeMessage rowId = " + String.valueOf(rowId);
                }, Throwable::printStackTrace);
    }

    /**
     * Travels in KEY_ACTION as a Serializable enum and is read back with getSerializableExtra.
     */
    private enum ServiceAction {
        START, STOP, WRITE, PAUSED, RESUMED
    }

    /**
     * The subclass's reconnect cycles through these phases: LISTEN_ANDROID → CONNECT_IOS →
     * CONNECT_ANDROID → LISTEN_ANDROID.
     */
    enum BluetoothSearchChatState {
        STATE_CONNECT_ANDROID, STATE_LISTEN_ANDROID, STATE_CONNECT_IOS
    }
}
