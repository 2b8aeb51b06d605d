/*
 * Runs a two-way text chat with a nearby device over Bluetooth LE GATT, translating each received
 * message and storing it in the messages_list table. A session runs start, then a scan supplied by
 * a subclass, then connect, service discovery and a subscription to the peer's language
 * characteristic; once the peer's language code arrives, the read characteristic is subscribed,
 * the own code is written back and the offline translator is initialised. Outgoing text is split
 * into chunks queued in mMessagesToSend and written one chunk per write callback, then closed with
 * an EOM marker. Incoming chunks collect in mInputMessageStringBuffer until EOM, then are joined,
 * decoded, translated and inserted. Connection loss clears the outgoing queue and rescans, up to a
 * fixed number of attempts.
 */
package com.fenmetor.joshuaandroid.utils.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.constants.BluetoothChatState;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.data.BLEMessage;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.utils.BleUtils;
import com.fenmetor.joshuaandroid.utils.Utf8Utils;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply only startScan and stopScan; create picks which subclass to build.
 */
public abstract class BaseBleChat {

    private static final String BLUETOOTH_GATT_SYSTERM_WRITE_CHARACTERISTIC_UUID = "08590F7E-DB05-467E-8757-72F6FAEB13D2";
    private static final String BLUETOOTH_GATT_SYSTERM_READ_CHARACTERISTIC_UUID = "08590f7e-db05-467e-8757-72f6faeb13d1";

    private static final String BLUETOOTH_GATT_WRITE_CHARACTERISTIC_UUID = "0ACAD532-C68A-4BF2-A7A0-7C4448BAECD1";
    private static final String BLUETOOTH_GATT_READ_CHARACTERISTIC_UUID = "7BFC528D-1857-4EFE-8C28-392A56176CCD";
    static final UUID CHAT_SERVICE_UUID = UUID.fromString("BCA96A6D-9128-4B82-AAB1-426323F1A38B");
    /**
     * Chunk size limit handed to BleUtils when an outgoing text is split.
     */
    private static final int MTU_SIZE = 20;
    /**
     * Sent after the last chunk of a message and matched on receipt to tell a finished message
     * from one still arriving.
     */
    private static final String EOM_MESSAGE = "EOM";
    /**
     * Pause in milliseconds between a write completing or being refused and the next attempt.
     */
    private static final long MESSAGE_DELAY = 20;
    /**
     * Pause in milliseconds before the own language code is written back after the peer's code
     * arrives.
     */
    private static final long BL_OPERATION_DELAY = 200;
    private final AnalyticsTracker mAnalitycsTracker;
    private String mOpponentLangCode;
    private CompositeDisposable mCompositeSubscription;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Raw received chunks in arrival order, held until EOM arrives; disconnect also empties it so
     * a partial message is not joined to the next one.
     */
    private final List<byte[]> mInputMessageStringBuffer = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Outgoing queue; the head entry is the message being sent, and its chunk list shrinks as each
     * write is accepted.
     */
    private List<BLEMessage> mMessagesToSend = Collections.synchronizedList(new ArrayList<BLEMessage>());
    private BluetoothSearchChatService mChatService;
    private BluetoothGattCharacteristic mLangCharacteristic;
    private int mTranslationCount;
    private final Scheduler mOfflineThread;
    private final Scheduler mIOScheduler;
    private final TextTranslator mTranslator;
    /**
     * Set by initOfflineTranslator; translate picks the offline path only while it is true.
     */
    private boolean mOfflineInitialized;
    final BluetoothAdapter bluetoothAdapter;
    String ownLangCode;
    private final BriteDatabase mDatabase;
    /**
     * Counts calls to reconnect; reconnect compares it with 5 to decide between rescanning and
     * giving up.
     */
    private int mReconnectCount = 0;
    private BluetoothGattCharacteristic mReadCharacteristic;

    /**
     * Stores the collaborators and creates the disposable container that addSubscription fills and
     * release clears.
     */
    public BaseBleChat(
            final Context context,
            final Scheduler offlineThread,
            final BriteDatabase database,
            final BluetoothAdapter bluetoothAdapter,
            final TextTranslator translator,
            final AnalyticsTracker analitycsTracker,
            final Scheduler ioScheduler,
            final BluetoothSearchChatService mChatService
    ) {

        mOfflineThread = offlineThread;
        mDatabase = database;

        this.bluetoothAdapter = bluetoothAdapter;
        mTranslator = translator;
        mIOScheduler = ioScheduler;
        this.mChatService = mChatService;

        mCompositeSubscription = new CompositeDisposable();

        mAnalitycsTracker = analitycsTracker;
    }

    static BaseBleChat create(
            final Context context,
            final Scheduler offlineThread,
            final BriteDatabase database,
            final BluetoothAdapter bluetoothAdapter,
            final LanguageRepository langPairsRepository,
            final DataRepository backendApi,
            final TextTranslator translator,
            final AnalyticsTracker analitycsTracker,
            final Scheduler ioScheduler,
            final BluetoothSearchChatService mChatService
    ) {

        // Lollipop and later get LollipopBleChat, earlier versions LegacyBleChat; both receive the
        // same constructor arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new LollipopBleChat(
                    context,
                    offlineThread,
                    database,
                    bluetoothAdapter,
                    translator,
                    analitycsTracker,
                    ioScheduler,
                    mChatService
            );
        } else {

            return new LegacyBleChat(
                    context,
                    offlineThread,
                    database,
                    bluetoothAdapter,
                    translator,
                    analitycsTracker,
                    ioScheduler,
                    mChatService
            );
        }

    }


    /**
     * Chooses offline translation only when both language codes, shortened by LangCodeUtils,
     * appear in the offline list and the offline translator reported success; any other case goes
     * online. Either path turns a failure into a row holding the untranslated text, so the
     * returned Single emits a row instead of an error for translation failures.
     */
    private Single<ContentValues> translate(final String textToTranslate) {

        final List<String> offlineLangs = mTranslator.getAvailableOfflineLangs();
        final boolean isOwnLangOfflineAvailable = offlineLangs.contains(LangCodeUtils.fullCodeToNotFull(ownLangCode));
        final boolean isTheirLangOfflineAvailable = offlineLangs.contains(LangCodeUtils.fullCodeToNotFull(mOpponentLangCode));
        final boolean isOfflineInitialized = mOfflineInitialized;

        if (!(isOwnLangOfflineAvailable && isTheirLangOfflineAvailable && isOfflineInitialized)) {
            return Single.just(textToTranslate)
                    .observeOn(mOfflineThread)
                    .flatMap(this::translateOnline)
                    .observeOn(mIOScheduler)
                    .map(TranslateResult::translation)
                    .map((final String translation) -> {
                        return buildOnlineValues(textToTranslate, translation);
                    })
                    .onErrorReturn((final Throwable throwable) -> {
                        return buildOnlineErrorValues(textToTranslate, throwable);
                    });

        }

        return Single.just(textToTranslate)
                .observeOn(mOfflineThread)
                .flatMap(this::translateOffline)
                .observeOn(mIOScheduler)
                .map(TranslateResult::translation)
                .map((final String translation) -> {
                    return buildOfflineValues(textToTranslate, translation);
                })
                .onErrorReturn((final Throwable throwable) -> {
                    return buildOfflineErrorValues(textToTranslate, throwable);
                });
    }

    /**
     * Offline request tagged as Bluetooth traffic, translating into ownLangCode.
     */
    private SingleSource<TranslateResult> translateOffline(final String textToTranslate) throws Exception {

        return mTranslator.translateText(
                textToTranslate,
                TranslationResource.BLUETOOTH_ANDROID_IOS,
                ownLangCode,
                false);

    }

    /**
     * Builds a received, non-system row; an empty translation falls back to the original text. The
     * label joins the current time in milliseconds with the text, e.g. time 1234 and "hi" give
     * "1234hi", and is the value saveOutPutMessageInBase later searches by.
     */
    private ContentValues buildOfflineValues(final String origin, final String translation) throws Exception {
        return MessageItem.builderCV()
                .isOwn(false)
                .isSent(true)
                .isSystem(false)
                .messType(MessageItem.MessType.SIMPLE)
                .label(System.currentTimeMillis() + translation)
                .langCode(ownLangCode)
                .personName("")
                .text(TextUtils.isEmpty(translation) ? origin : translation)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    /**
     * Keeps the untranslated text and tags it with the peer's language when known, else with the
     * own language.
     */
    private ContentValues buildOfflineErrorValues(final String origin, final Throwable throwable) throws Exception {
        return MessageItem.builderCV()
                .isOwn(false)
                .isSent(true)
                .isSystem(false)
                .messType(MessageItem.MessType.SIMPLE)
                .label(System.currentTimeMillis() + origin)
                .langCode(TextUtils.isEmpty(mOpponentLangCode) ? ownLangCode : mOpponentLangCode)
                .personName("")
                .text(origin)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    /**
     * Online request tagged as plain text with an empty language code argument.
     */
    private SingleSource<TranslateResult> translateOnline(final String textToTranslate) throws Exception {
        return mTranslator.translateText(
                textToTranslate,
                TranslationResource.TEXT,
                "",
                false);
    }

    /**
     * Same row shape as buildOfflineValues, used for the online result.
     */
    private ContentValues buildOnlineValues(final String origin, final String translation) throws Exception {
        return MessageItem.builderCV()
                .isOwn(false)
                .isSent(true)
                .isSystem(false)
                .messType(MessageItem.MessType.SIMPLE)
                .label(System.currentTimeMillis() + translation)
                .langCode(ownLangCode)
                .personName("")
                .text(TextUtils.isEmpty(translation) ? origin : translation)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    /**
     * Same fallback row as buildOfflineErrorValues, used when the online request fails.
     */
    private ContentValues buildOnlineErrorValues(final String origin, final Throwable throwable) throws Exception {
        return MessageItem.builderCV()
                .isOwn(false)
                .isSent(true)
                .isSystem(false)
                .messType(MessageItem.MessType.SIMPLE)
                .label(System.currentTimeMillis() + origin)
                .langCode(TextUtils.isEmpty(mOpponentLangCode) ? ownLangCode : mOpponentLangCode)
                .personName("")
                .text(origin)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    /**
     * The emitted delay value is ignored; only the timing matters before the send loop resumes.
     */
    private void onSendDelayElapsed(Long delay) throws Exception {
        startSendingMessage();
    }


    /**
     * Nulls the field after closing, so a second call returns at once and send or subscribe
     * methods see no connection.
     */
    private void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Updates the shared state and posts a system chat line with the connected state's label.
     */
    private synchronized void connected() {
        setState(BluetoothChatState.STATE_CONNECTED);
        if (mChatService != null) {
            mChatService.createSystemMessage(mChatService.getString(BluetoothChatState.STATE_CONNECTED.getNameResId()));
        }
    }

    /**
     * Does nothing once mChatService is null, which is how stop and release prevent a reconnect
     * loop after a deliberate shutdown.
     */
    private void connectionLost() {
        if (mChatService != null) {
            mChatService.createSystemMessage(mChatService.getString(R.string.device_connection_was_lost));
            setState(BluetoothChatState.STATE_NONE);
            reconnect();
        }
    }

    /**
     * Partial input is dropped first. The empty language write, cache refresh and unsubscribes are
     * issued while the GATT is still connected, and only then is the link dropped.
     */
    private void disconnect() {
        mInputMessageStringBuffer.clear();

        if (bluetoothAdapter != null && mBluetoothGatt != null) {
            writeOwnLang("");
            refreshGattScanner();
            subscribeToReadCharacteristic(mBluetoothGatt, false);
            subscribeToLangCharacteristic(mBluetoothGatt, false);
            mBluetoothGatt.disconnect();

        }
    }


    /**
     * Reads the state kept statically by BaseBluetoothSearchChatService, so every instance reports
     * the same value.
     */
    public static synchronized BluetoothChatState getState() {
        return BaseBluetoothSearchChatService.getState();
    }

    /**
     * Runs init on the offline scheduler and stores its boolean result; an error leaves
     * mOfflineInitialized unchanged, so translate keeps using the online path.
     */
    private void initOfflineTranslator(String opponentLangCode, String ownLangCode) {
        addSubscription(mTranslator.init(opponentLangCode, ownLangCode)
                .subscribeOn(mOfflineThread)
                .subscribe(result -> {
                    mOfflineInitialized = result;
                    String log = "initOfflineTranslator result " + result;
                }, (final Throwable throwable) -> {
                }));
    }


    //Обработчик Gatt callback событий, таких как подключение к устройству или получение данных с
    // устройства
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Dispatches on which characteristic notified: the peer's language characteristic or the
        // chat data characteristic.
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {

            String receivedLog = "onCharacteristicChanged received: " + characteristic.getStringValue(0);
            String uuidLog = "onCharacteristicChanged  characteristic.getUuid(): " + characteristic.getUuid().toString();


            // The peer's language code arriving is the handshake step that completes the
            // connection.
            if(characteristic.getUuid().equals(java.util.UUID.fromString(BLUETOOTH_GATT_SYSTERM_READ_CHARACTERISTIC_UUID))) {
                mOpponentLangCode = characteristic.getStringValue(0);

                    // Needs both a working subscription to the data characteristic and a non-empty
                    // code; otherwise the link is treated as lost, which starts a reconnect.
                    if (subscribeToReadCharacteristic(gatt, true) && !TextUtils.isEmpty(mOpponentLangCode)) {
                        connected();
                        // Written after BL_OPERATION_DELAY instead of at once, so the own code
                        // goes out shortly after the subscription request.
                        writeOwnLangWithDelay(ownLangCode);
                        initOfflineTranslator(mOpponentLangCode, ownLangCode);
                    } else {
                        connectionLost();
                    }


            } else if (characteristic.getUuid().equals(java.util.UUID.fromString(BLUETOOTH_GATT_READ_CHARACTERISTIC_UUID))) {
                // Compares the decoded value with EOM, but the raw bytes are what get buffered.
                final String inputMessage = BleUtils.getInputValue(characteristic.getValue());

                // On EOM the buffered chunks are joined, decoded as UTF-8 and handed to
                // saveInputMessage before the buffer is cleared for the next message.
                if (TextUtils.equals(inputMessage, EOM_MESSAGE)) {
                    saveInputMessage(Utf8Utils.decodeUTF8(glueMessage()));
                    mInputMessageStringBuffer.clear();
                } else {
                    mInputMessageStringBuffer.add(characteristic.getValue());
                }
            }
        }

        // Only completions on the chat write characteristic drive the send loop; language-code
        // writes use another characteristic and do not advance it.
        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic,
                                          final int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            String receivedLog = "onCharacteristicWrite received: " + characteristic.getStringValue(0);
            String uuidLog = "onCharacteristicWrite characteristic.getUuid(): " + characteristic.getUuid().toString();

            if(characteristic.getUuid().equals(java.util.UUID.fromString(BLUETOOTH_GATT_WRITE_CHARACTERISTIC_UUID))) {
                writeNextMessageWithDelay();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt,
                                            final int status,
                                            final int newState) {

            // Service discovery is requested as soon as the link is up; its result only feeds a
            // log string and the work continues in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                String log = "Attempting to start service discovery: " +
                        mBluetoothGatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionLost();
            } else {
                String log = "onConnectionStateChange newState = " + newState;
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // Only the language characteristic is subscribed here; the data characteristic waits
            // until the peer's language code arrives. A non-success status is logged and nothing
            // else happens.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                List<BluetoothGattService> services = mBluetoothGatt.getServices();
                BleUtils.displayGattServices(services);

                if (!subscribeToLangCharacteristic(gatt, true)) {
                    connectionLost();
                }
            } else {
                String log = "onServicesDiscovered status: " + status;
            }
        }
    };

    /**
     * Calls BluetoothGatt's hidden refresh method by reflection; any exception, such as the method
     * being absent, is printed and gives false. Expects mBluetoothGatt to be non-null, which
     * disconnect checks before calling.
     */
    private boolean refreshGattScanner() {
        try {
            Method method = mBluetoothGatt.getClass().getMethod("refresh");
            return (Boolean) method.invoke(mBluetoothGatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Translates on the offline scheduler, then inserts on the IO scheduler; the row id only feeds
     * a log and insert errors are dropped.
     */
    private void saveInputMessage(final String textToTranslate) {

        addSubscription(Single.just(textToTranslate)
                .observeOn(mOfflineThread)
                .flatMap(this::translate)
                .observeOn(mIOScheduler)
                .map(this::insertValues)
                .subscribeOn(mIOScheduler)
                .subscribe((final Long rowId) -> {
                    String log = "readMessage rowId = " + String.valueOf(rowId);
                }, (final Throwable throwable) -> {
                }));
    }


    /**
     * Finds the stored outgoing row by its label, sets its sent flag and writes it back with
     * REPLACE. If no row has that label, firstOrError errors and the error handler ignores it, so
     * nothing changes.
     */
    private void saveOutPutMessageInBase(final MessageBluetoothDTO messageBluetoothDTO) {
        addSubscription(Single.just(mDatabase)
                .flatMap((final BriteDatabase briteDatabase) -> {
                    return briteDatabase.createQuery("messages_list", MessageItem.QUERY_LABEL, messageBluetoothDTO.label()).mapToList(MessageItem.MAPPER).firstOrError();
                })
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map((final MessageItem messageItem) -> {
                    return messageItem.withSent(true);
                })
                .map(this::insertMessageItem)
                .subscribeOn(mIOScheduler)
                .subscribe((final Long rowId) -> {
                    String log = "writeMessage rowId = " + String.valueOf(rowId);
                }, (final Throwable throwable) -> {
                }));
    }

    /**
     * Splits the text with MTU_SIZE and queues it. Sending starts here only when the queue was
     * empty; otherwise the running write loop reaches this message after the earlier ones. Without
     * a GATT connection the message is not queued and the link is treated as lost.
     */
    void enqueueMessage(final MessageBluetoothDTO messageBluetoothDTO) {
        if (bluetoothAdapter != null && mBluetoothGatt != null) {
            BLEMessage bleMessage = BLEMessage.builder()
                    .messageBluetoothDTO(messageBluetoothDTO)
                    .messages(BleUtils.createSmallMessagesToSend(messageBluetoothDTO.text(), MTU_SIZE))
                    .build();
            if(mMessagesToSend.size() == 0) {
                mMessagesToSend.add(bleMessage);
                startSendingMessage();
            } else {
                mMessagesToSend.add(bleMessage);
            }
        } else {
            connectionLost();
        }
    }

    /**
     * Dispatches to the subclass scan methods.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            startScan();
        } else {
            stopScan();
        }
    }

    /**
     * Forwards to the chat service, which holds the shared state; does nothing once that service
     * is null.
     */
    private synchronized void setState(BluetoothChatState state) {
        String log = "setState() " + state;

        if (mChatService != null) {
            mChatService.setState(state);
        }
    }

    /**
     * Sends one step of the head message per call: one chunk, or EOM when no chunks remain. The
     * next call comes from onCharacteristicWrite after MESSAGE_DELAY, or from the retry below when
     * a write is refused.
     */
    private void startSendingMessage() {

        if (mBluetoothGatt == null) {
            return;
        }
        // The same chat service UUID as CHAT_SERVICE_UUID, parsed again here.
        BluetoothGattService txService = mBluetoothGatt.getService(UUID.fromString("BCA96A6D-9128-4B82-AAB1-426323F1A38B"));
        if (txService == null) {
            return;
        }

        if(mMessagesToSend.size() == 0) {
            return;
        }

        BLEMessage bleMessage = mMessagesToSend.get(0);

        List<byte[]> messagesToDevice = bleMessage.messages();

        // All chunks sent: the message leaves the queue and is marked sent in the database before
        // EOM goes out. The EOM write's callback then starts the next queued message; the EOM
        // write's own result is not checked.
        if(messagesToDevice == null || messagesToDevice.size() == 0) {
            mMessagesToSend.remove(bleMessage);
            saveOutPutMessageInBase(bleMessage.messageBluetoothDTO());
            writeMessage(txService, EOM_MESSAGE.getBytes());
            return;
        }

        byte[] message = messagesToDevice.get(0);

        // A chunk is dropped from the list only when the write was accepted. If it was refused, it
        // stays at the head and another attempt is scheduled after MESSAGE_DELAY.
        if (writeMessage(txService, message)) {
            String log = "write message success = " + message;
            messagesToDevice.remove(0);
        } else {
            writeNextMessageWithDelay();
        }
    }

    /**
     * mChatService is cleared first, so the disconnect callback that follows reaches
     * connectionLost with no service and does not reconnect. Queued output is dropped.
     */
    private synchronized void stop() {
        mChatService              = null;
        ownLangCode               = null;
        mMessagesToSend.clear();
        scanLeDevice(false);
        disconnect();
        close();
    }

    /**
     * Any earlier language subscription is switched off first. With enable false the call only
     * unsubscribes and returns false; with true it returns whether BleUtils enabled notifications.
     * The parameter shadows the field of the same name.
     */
    private boolean subscribeToLangCharacteristic(BluetoothGatt mBluetoothGatt, boolean enable){
        boolean resultLang = false;
        if (mBluetoothGatt == null) {
            return resultLang;
        }
        final BluetoothGattService txService = mBluetoothGatt.getService(UUID.fromString("BCA96A6D-9128-4B82-AAB1-426323F1A38B"));
        if (txService == null) {
            return resultLang;
        }

        if (mLangCharacteristic != null) {
            mBluetoothGatt.setCharacteristicNotification(mLangCharacteristic, false);
            mLangCharacteristic = null;
        }

        if (enable) {

            mLangCharacteristic = txService.getCharacteristic(
                    UUID.fromString(BLUETOOTH_GATT_SYSTERM_READ_CHARACTERISTIC_UUID));
            if (mLangCharacteristic != null) {
                resultLang = BleUtils.setCharacteristicNotification(mBluetoothGatt, mLangCharacteristic, true);
                String log = "mLangCharacteristic subsribe resultLang == " + resultLang;
            }
        }
        return resultLang;
    }

    /**
     * Same pattern as subscribeToLangCharacteristic, for the characteristic that carries incoming
     * chat chunks.
     */
    private boolean subscribeToReadCharacteristic(BluetoothGatt mBluetoothGatt, boolean enable) {
        boolean resultRead = false;
        if (mBluetoothGatt == null) {
            return resultRead;
        }

        final BluetoothGattService txService = mBluetoothGatt.getService(UUID.fromString("BCA96A6D-9128-4B82-AAB1-426323F1A38B"));
        if (txService == null) {
            return resultRead;
        }

        if (mReadCharacteristic != null) {
            mBluetoothGatt.setCharacteristicNotification(mReadCharacteristic, false);
            mReadCharacteristic = null;
        }

        if (enable) {
            mReadCharacteristic = txService.getCharacteristic(
                    UUID.fromString(BLUETOOTH_GATT_READ_CHARACTERISTIC_UUID));

            if (mReadCharacteristic != null) {
                resultRead = BleUtils.setCharacteristicNotification(mBluetoothGatt, mReadCharacteristic, true);
                String log = "mReadCharacteristic subsribe resultRead == " + resultRead;
            }
        }

        return resultRead;
    }

    /**
     * Clears disposables first so pending delays, translations and inserts stop before the GATT is
     * torn down.
     */
    void release() {
        mCompositeSubscription.clear();
        stop();
        mChatService = null;
    }

    /**
     * Returns whether the stack accepted the write, or false when the service lacks the write
     * characteristic; startSendingMessage removes a chunk only on true.
     */
    private boolean writeMessage(final BluetoothGattService txService, byte[] message) {
        String log = "write message = " + message;
        BluetoothGattCharacteristic txCharacteristic = txService.getCharacteristic(
                java.util.UUID.fromString(BLUETOOTH_GATT_WRITE_CHARACTERISTIC_UUID));
        if (txCharacteristic == null) {
            return false;
        }
        txCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // Отправка данных в устройство, ожидаем результатов в onCharacteristicWrite
        txCharacteristic.setValue(message);
        return mBluetoothGatt.writeCharacteristic(txCharacteristic);
    }

    /**
     * Waits MESSAGE_DELAY on the IO scheduler, then resumes startSendingMessage on the main
     * thread.
     */
    private void writeNextMessageWithDelay() {
        addSubscription(Single.just(MESSAGE_DELAY)
                        .delay(MESSAGE_DELAY, TimeUnit.MILLISECONDS)
                        .subscribeOn(mIOScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSendDelayElapsed, (final Throwable throwable) -> {
                }));
    }

    /**
     * Writes the code as a string to the peer's language characteristic. An empty code is what
     * disconnect sends. The write result is ignored.
     */
    private void writeOwnLang(String ownLangCode) {
        String log = "writeOwnLang lang = " + ownLangCode;
        if (mBluetoothGatt == null) {
            return;
        }
        BluetoothGattService txService = mBluetoothGatt.getService(UUID.fromString("BCA96A6D-9128-4B82-AAB1-426323F1A38B"));
        if (txService == null) {
            return;
        }
        BluetoothGattCharacteristic txCharacteristic = txService.getCharacteristic(
                java.util.UUID.fromString(BLUETOOTH_GATT_SYSTERM_WRITE_CHARACTERISTIC_UUID));
        if (txCharacteristic == null) {
            return;
        }
        txCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        txCharacteristic.setValue(ownLangCode);
        mBluetoothGatt.writeCharacteristic(txCharacteristic);
    }

    /**
     * Waits BL_OPERATION_DELAY, then writes from the IO scheduler thread.
     */
    private void writeOwnLangWithDelay(String ownLangCode) {
        addSubscription( Observable.just(ownLangCode)
            .delay(BL_OPERATION_DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(mIOScheduler)
            .subscribe(this::writeOwnLang, throwable -> {

            }));
    }

    /**
     * Two passes: sum the chunk lengths, then copy every chunk in order. Chunks of 20, 20 and 5
     * bytes give a 45-byte array; an empty buffer gives an empty array.
     */
    private byte[] glueMessage() {
        int lLen = 0;
        for (int i = 0; i < mInputMessageStringBuffer.size(); i++) {
            lLen += mInputMessageStringBuffer.get(i).length;
        }
        byte[] lResult = new byte[lLen];
        int lPos = 0;
        for (int i = 0; i < mInputMessageStringBuffer.size(); i++) {
            for (int j = 0; j < mInputMessageStringBuffer.get(i).length; j++) {
                lResult[lPos] = mInputMessageStringBuffer.get(i)[j];
                lPos++;
            }
        }
        return lResult;
    }

    /**
     * REPLACE means a row matching an existing key overwrites it instead of failing.
     */
    private Long insertValues(ContentValues values) throws Exception {
        return mDatabase.insert("messages_list", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Used to write back an updated outgoing row over the stored one.
     */
    private Long insertMessageItem(MessageItem messageItem) throws Exception {
        return mDatabase.insert("messages_list", MessageItem.builderCV().messageItem(messageItem).build(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Unsent messages are dropped on every call. Calls one to five tear the link down and rescan;
     * the sixth and later calls report failure through the chat service instead, when it is still
     * set.
     */
    private void reconnect() {
        mMessagesToSend.clear();
        mReconnectCount++;
        if (mReconnectCount > 5) {
            if (mChatService != null) {
                mChatService.createSystemMessage(mChatService.getString(R.string.unable_to_connect_device));
                mChatService.connectionFailed();
            }
        } else {
            scanLeDevice(false);
            disconnect();
            close();
            scanLeDevice(true);
        }
    }

    /**
     * Everything added here is cancelled together by release.
     */
    protected void addSubscription(Disposable subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Subclasses start and stop device discovery; scanLeDevice chooses between them.
     */
    abstract void startScan();
    abstract void stopScan();


    /**
     * Any earlier GATT is disconnected and closed before a new one is opened, so only one
     * connection is live. Auto-connect is off, and on Marshmallow and later the LE transport is
     * requested explicitly; the chat service is passed as the Context.
     */
    protected synchronized void connect(BluetoothDevice device, String ownLangCode) {
        String log = "connect to: " + device + "; langCode = " + ownLangCode;
        this.ownLangCode = ownLangCode;
        setState(BluetoothChatState.STATE_CONNECTING);

        disconnect();
        close();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(
                    mChatService,
                    false,
                    mGattCallback,
                    BluetoothDevice.TRANSPORT_LE
            );
        } else {
            mBluetoothGatt = device.connectGatt(
                    mChatService,
                    false,
                    mGattCallback
            );
        }
    }

    /**
     * Stores the own language code for the later handshake and starts the subclass scan.
     */
    protected synchronized void start(String ownLangCode) {
        this.ownLangCode = ownLangCode;
        scanLeDevice(true);
    }

}
