package com.fenmetor.joshuaandroid.utils.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.constants.BluetoothChatState;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The classic Bluetooth (RFCOMM) link to another Android device of the chat: it listens for the
 * peer or connects to the one discovery found, then carries the messages both ways. A message goes
 * as one line, the MessageBluetoothDTO as JSON in UTF-8; a received one is translated from its
 * language into ours and stored in the chat's messages.
 */
class BluetoothChatAndroid {

    /**
     * Both devices must use this same UUID. The listening side registers it, and the connecting
     * side looks it up.
     */
    static final UUID CHAT_UUID = UUID.fromString("5b7c1a5e-3f0d-4c39-9d2e-6a8f1e2b4c70");
    private static final String SERVICE_NAME = "BluetoothChat";

    private final BriteDatabase mDatabase;
    private final Gson mGson;
    private final BluetoothAdapter mAdapter;
    private final TextTranslator mTranslator;
    private final Scheduler mOfflineThread;
    private final Scheduler mIOScheduler;
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private BluetoothSearchChatService mChatService;
    private String mLangCode;
    BluetoothServerSocket mServerSocket;
    BluetoothSocket mSocket;
    private OutputStream mOutput;

    BluetoothChatAndroid(Context context, BriteDatabase database, Gson gson, BluetoothAdapter adapter,
                         TextTranslator translator, AnalyticsTracker analitycsTracker, Scheduler offlineThread,
                         Scheduler ioScheduler, BluetoothSearchChatService chatService) {
        mDatabase = database;
        mGson = gson;
        mAdapter = adapter;
        mTranslator = translator;
        mOfflineThread = offlineThread;
        mIOScheduler = ioScheduler;
        mChatService = chatService;
    }

    /**
     * Waits for the peer to connect. A failed listen is left to the service's watchdog, which
     * moves the search on.
     */
    void start(String langCode) {
        mLangCode = langCode;
        open(() -> {
            // Kept in a field so that release() can close it, which ends a blocked accept().
            mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, CHAT_UUID);
            // Blocks until one peer connects. The server socket is then closed, so no second peer
            // can join.
            BluetoothSocket socket = mServerSocket.accept();
            mServerSocket.close();
            return socket;
        }, false);
    }

    /**
     * Connects to the peer that discovery found; a failed connection is told to the service.
     */
    void connect(BluetoothDevice device, String langCode) {
        mLangCode = langCode;
        mChatService.setState(BluetoothChatState.STATE_CONNECTING);
        open(() -> {
            // A running discovery slows the connection down, so it is stopped first.
            mAdapter.cancelDiscovery();
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(CHAT_UUID);
            socket.connect();
            return socket;
        }, true);
    }

    /**
     * Sends one message; a failed write counts as a lost connection.
     */
    synchronized void write(MessageBluetoothDTO message) {
        // Null before the link opens and after it broke. The message is then dropped without an
        // error.
        if (mOutput == null) {
            return;
        }
        try {
            // The newline ends the line for the peer's readLine. Gson does not pretty-print by
            // default, so the JSON itself holds no raw newline.
            mOutput.write((mGson.toJson(message, MessageBluetoothDTO.class) + "\n").getBytes(StandardCharsets.UTF_8));
            mOutput.flush();
        } catch (IOException e) {
            onLinkBroken();
        }
    }

    /**
     * Closes the link; the read loop that ends with it tells the service nothing.
     */
    void release() {
        // Cleared first, so main-thread tasks that run later find no service and report nothing.
        mChatService = null;
        // Disposing before closing the sockets means the IOException that the close causes in
        // accept or readLine goes to a disposed emitter. tryOnError then drops it.
        mCompositeSubscription.clear();
        closeQuietly(mServerSocket);
        closeQuietly(mSocket);
    }

    /**
     * Once the socket is open the chat is connected, and its lines are read until the link ends.
     * The end of the stream, a read error or a line that is no message is a lost connection; a
     * failed opening is a failed connection when this side connected.
     */
    private void open(Callable<BluetoothSocket> opening, boolean reportFailure) {
        mCompositeSubscription.add(Observable.<String>create(emitter -> {
            try {
                // Sets mOutput before reading starts, so write() works as soon as the link is up.
                connected(opening.call());
                BufferedReader reader = new BufferedReader(new InputStreamReader(mSocket.getInputStream(),
                        StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    emitter.onNext(line);
                }
                // The end of the stream is turned into an error so that the error handler reports
                // the lost link.
                emitter.tryOnError(new IOException("The peer closed the connection"));
            } catch (IOException e) {
                emitter.tryOnError(e);
            }
        })
                .subscribeOn(mIOScheduler)
                .map(line -> mGson.fromJson(line, MessageBluetoothDTO.class))
                .subscribe(this::saveInputMessage, throwable -> {
                    // A set mSocket means the opening succeeded, so this is a lost link rather
                    // than a failed connection.
                    if (mSocket != null) {
                        onLinkBroken();
                    } else if (reportFailure) {
                        // The service is changed only on the main thread. The null check runs
                        // there, because release() may have run in the meantime.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (mChatService != null) {
                                mChatService.connectionFailed();
                            }
                        });
                    }
                }));
    }

    /**
     * Synchronized with write() and onLinkBroken() so that mOutput never changes in the middle of
     * a write.
     */
    private synchronized void connected(BluetoothSocket socket) throws IOException {
        mSocket = socket;
        mOutput = socket.getOutputStream();
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (mChatService != null) {
                mChatService.setState(BluetoothChatState.STATE_CONNECTED);
            }
        });
    }

    private synchronized void onLinkBroken() {
        // A failed write and the failing read loop can both land here. Nulling mOutput makes the
        // second call return early, so connectionLost is told only once.
        if (mOutput == null) {
            return;
        }
        mOutput = null;
        // Closing the socket also ends the read loop when a write failed first.
        closeQuietly(mSocket);
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (mChatService != null) {
                mChatService.setState(BluetoothChatState.STATE_NONE);
                mChatService.connectionLost();
            }
        });
    }

    /**
     * Stores the peer's message translated into our language; when it can't be translated, the
     * original text is stored.
     */
    private void saveInputMessage(MessageBluetoothDTO message) {
        // Any failure while translating falls back to the received text, so the message is always
        // stored.
        mCompositeSubscription.add(mTranslator.initLangPairs(message.lang(), mLangCode)
                .flatMap(set -> mTranslator.translateText(message.text(), TranslationResource.BLUETOOTH_ANDROID_IOS,
                        LangCodeUtils.fullCodeToNotFull(message.lang()), false))
                .map(result -> TextUtils.isEmpty(result.translation()) ? message.text() : result.translation())
                .onErrorReturnItem(message.text())
                .map(text -> mDatabase.insert(MessageItem.TABLE, MessageItem.builderCV()
                        .isOwn(false)
                        .isSent(true)
                        .isSystem(false)
                        .messType(MessageItem.MessType.SIMPLE)
                        .label(message.label())
                        .langCode(mLangCode)
                        .personName(message.ownerName())
                        .text(text)
                        .timestamp(System.currentTimeMillis())
                        .build(), SQLiteDatabase.CONFLICT_REPLACE))
                .subscribeOn(mOfflineThread)
                .subscribe(rowId -> {
                }, Throwable::printStackTrace));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
