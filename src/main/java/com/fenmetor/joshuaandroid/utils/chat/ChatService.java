/*
 * Runs a started Android service that keeps one WebSocket chat connection open, writes outgoing
 * chat, mode, ping and acknowledgement messages to it, and stores incoming messages in the local
 * messages_list table. Callers use the static helpers, which send an Intent carrying a
 * ServiceAction to onStartCommand; that routes it to a socket write and keeps a foreground
 * notification up. reconnect opens the socket after a delay, then onSocketReady starts a 6 s ping
 * timer, asks for recent history and resends unsent messages. Each incoming frame is split into
 * parts, and dispatchMessage routes each part to one catch* pipeline on mIOThread, which saves to
 * the database or to mChatRepo. The last ping answer time is shared by the ping timer and the ping
 * answers and decides when the link counts as lost.
 */
package com.fenmetor.joshuaandroid.utils.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.constants.ChatMessageType;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.BaseMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.HistoryDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.HistoryMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.InputMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.PingMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody;
import com.fenmetor.joshuaandroid.mvp.model.request.HistoryMessageAnswerBody;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid.utils.chat.socket.SocketFactory;
import com.fenmetor.joshuaandroid.utils.chat.socket.SocketListener;
import com.fenmetor.joshuaandroid.utils.chat.socket.WebSocketClient;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.platform.service.BaseService;
import com.fenmetor.joshuaandroid_base_mobile.utils.collections.CollectionUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Mutable state is the socket, the ping and reconnect disposables and the last ping answer time.
 * The methods that replace or clear the socket, and start, stop and reconnect, are synchronized on
 * this instance.
 */
public class ChatService extends BaseService {

    /**
     * The common logging prefix.
     */
    public static final String TAG = ChatService.class.getSimpleName();



    /**
     * Intent extra keys: KEY_ACTION holds a ServiceAction, KEY_MESSAGE holds the MessageItem for
     * WRITE, and KEY_BOOLEAN holds the on/off flag for PRESENTER and LOCK.
     */
    private final static String KEY_ACTION = "KEY_ACTION";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_BOOLEAN = "KEY_BOOLEAN";

    /**
     * Clock in milliseconds. It stamps outgoing messages, measures ping timeouts, bounds the
     * history window and sets the notification time.
     */
    @Inject
    volatile ActualTime mActualTimeRepo;

    @Inject
    CrashLogger mCrashlytics;

    @Inject
    BriteDatabase mDatabase;

    @Inject
    ChatDataSource mChatRepo;

    @Inject
    SocketFactory mFactory;

    @Inject
    Gson mGson;

    /**
     * Disposed in onDestroy, but only when it exists and is not already disposed.
     */
    @Inject
    CompositeDisposable mCompositeSubscription;

    /**
     * Scheduler on which every socket write, database insert and message parse in this class runs.
     */
    @Inject
    protected Scheduler mIOThread;

    @Inject
    com.fenmetor.joshuaandroid.utils.notification.AppNotificationManager mAppNotificationManager;

    @Inject
    NotificationManager mNotificationManager;

    /**
     * Time of the last accepted ping answer, in ms. 0 means unset, and getLastPingAnswerTime
     * replaces 0 with the current time.
     */
    private volatile long mLastPingAnswerTime;

    /**
     * Carried as a Serializable extra under KEY_ACTION and switched on in onStartCommand.
     */
    private enum ServiceAction {
        START,
        CONNECT,
        STOP,
        WRITE,
        LOCK,
        PRESENTER
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run before any injected field is used, and onStartCommand always comes
        // after onCreate.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // Order matters: the pipelines and both timers stop first, so no tick or reconnect can
        // reopen the socket after closeSocket. stop then repeats these steps and also removes the
        // foreground notification.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        stopReconnectSubsription();
        stopPingSubscription();
        closeSocket();
        stop();
        super.onDestroy();
    }



    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted with a null intent. In that case, and when there is no
        // action extra, nothing is done and the service stays sticky.
        if (intent == null) {
            return Service.START_STICKY;
        }

        Serializable serializable = intent.getSerializableExtra(KEY_ACTION);
        if (serializable == null) {
            return Service.START_STICKY;
        }

        ServiceAction serviceAction = (ServiceAction) serializable;
        String msg = "onStartCommand serviceAction = " + serviceAction.name();

        switch (serviceAction) {
            case START:
                start();
                break;
            case WRITE:
                sendChatMessage((MessageItem) intent.getSerializableExtra(KEY_MESSAGE));
                // WRITE returns before startForeground, so sending a message does not reset the
                // notification text to "connecting".
                return Service.START_STICKY;
            case STOP:
                stop();
                // START_NOT_STICKY keeps the system from restarting the service after an explicit
                // stop.
                return Service.START_NOT_STICKY;
            case PRESENTER:
                boolean presenter = intent.getBooleanExtra(KEY_BOOLEAN, false);
                togglePresenterMode(presenter);
                break;
            case LOCK:
                boolean block = intent.getBooleanExtra(KEY_BOOLEAN, false);
                toggleLockMode(block);
                break;
        }

        // START, PRESENTER and LOCK all end here and show the connecting text. catchPingAnswer
        // replaces it with the plain group chat text once a newer ping answer arrives.
        startForeground();

        return Service.START_STICKY;
    }

    /**
     * Single listener instance shared by every socket that initSocket creates. Only onMessage
     * acts, by passing the raw frame to catchMessage. Open, close and error only build log
     * strings; a dead link is detected later by the ping timeout in startPing.
     */
    private final SocketListener mSocketListener = new SocketListener() {
        @Override
        public void onOpen() {
        }

        @Override
        public void onMessage(String message) {
            String msg = "onSocketMessage, message: " + message;
            catchMessage(message);
        }

        @Override
        public void onClose(String reason, boolean remote) {
            String msg = "onSocketClose, reason: " + reason + ", remote: " + remote;

        }

        @Override
        public void onError(Exception ex) {
            String msg = "onSocketError, exception: " + ex.getLocalizedMessage();

        }
    };

    /**
     * mSocket is set to null even when close throws, so the next write or initSocket creates a
     * fresh client and never reuses a broken one.
     */
    private synchronized void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (Exception e) {
                mSocket = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a system chat line that describes how dto's server modes differ from the stored chat,
     * saves it only when the text is non-empty, and emits dto unchanged. Maybe.just evaluates
     * mChatRepo.getChat() here, at assembly time. Callers must therefore call this before saving
     * dto, because getModeSystemMessage compares against the stored chat.
     */
    private Maybe<ChatData> createModeSystemMessage(ChatData dto) {
        return Maybe.zip(
                Maybe.just(dto),
                Maybe.just(mChatRepo.getChat()),
                (pingModes, currentChat) -> createModeChangeMessage(pingModes, currentChat)
        )
                .subscribeOn(mIOThread)
                .doOnSuccess(this::saveNonEmptyMessage)
                .map(messageItem -> dto);
    }

    private SingleSource<PingMessageDTO> parseModeAnswer(String answer, Gson gson) throws Exception {
        return ChatMessageFactory.parseMode(mGson, answer);
    }

    /**
     * Called inside the reconnect timer. It stops a ping timer that may have been started between
     * reconnect() and the timer firing.
     */
    private void stopPingOnReconnect(Long aLong) throws Exception {
        stopPingSubscription();
    }

    private SingleSource<PingMessageDTO> parseEndChatAnswer(String answer, Gson gson) throws Exception {
        return ChatMessageFactory.parseEndChat(mGson, answer);
    }

    /**
     * Returns a copy of the stored chat with the new server modes. It does not save anything;
     * saving happens at the end of catchModeAnswer.
     */
    private ChatData applyServerChatMode(ChatModeChatBody dto) throws Exception {
        return mChatRepo.getChat().withServerChatMode(dto);
    }

    /**
     * Sends the history request. The success value and any error are ignored, because the reply
     * arrives later as a HISTORY frame and is handled by catchHistoryAnswer.
     */
    private void getHistory() {
        Single<Long> historyTime = getHistoryTime();
        addSubscription(
                historyTime
                        .flatMap(this::writeHistoryRequest)
                        .subscribe(
                                (Boolean result) -> {
                                },
                                (Throwable error) -> {
                                }
                        )
        );
    }

    /**
     * Takes the first emission of the latest-message query, or an empty list. It passes the result
     * through computeHistoryStartTime and then computeHistoryTimeLimit, so the final value is
     * always now minus 25 minutes. For example, at now = 3,000,000 ms it yields 1,500,000.
     */
    private Single<Long> getHistoryTime() {
        return mDatabase
                .createQuery("messages_list", MessageItem.QUERY_HISTORY_LAST)
                .mapToList(MessageItem.MAPPER)
                .observeOn(mIOThread)
                .first(new ArrayList<>())
                .flatMap(this::computeHistoryStartTime)
                .map(this::computeHistoryTimeLimit);

    }


    /**
     * Checks the lock flag first. If the lock flag changed, only the lock mode is reported, even
     * when the presenter flag also changed. Example: stored close=false and incoming close=true
     * gives "<lock mode label>: <enabled label>". If neither flag changed, the result is "", and
     * saveNonEmptyMessage skips it.
     */
    private String getModeSystemMessage(ChatData pingModes) {
        String message = "";
        ChatData chat = mChatRepo.getChat();
        if (chat.serverChatMode().getClose() != pingModes.serverChatMode().getClose()) {
            message = getString(R.string._loc_chat_settings_lock_mode) + ": " +
                    (pingModes.serverChatMode().getClose() ? getString(R.string.chat_mode_enabled) : getString(R.string.chat_mode_disabled));

        } else if (chat.serverChatMode().getRepresenter() != pingModes.serverChatMode().getRepresenter()) {
            message = getString(R.string._loc_chat_settings_presenter_mode) + ": " +
                    (pingModes.serverChatMode().getRepresenter() ? getString(R.string.chat_mode_enabled) : getString(R.string.chat_mode_disabled));
        }
        return message;

    }

    private Notification getNotification(String innerString) {
        // The low-importance channel is created before the builder uses a channel id, so the
        // notification has a channel to post to.
        mAppNotificationManager.createLowImportanceChannel();

        final String notificationText;
        // A null innerString gives the group chat label alone. Otherwise the text is appended
        // after ". ", for example "<group chat>. <connecting>".
        if (innerString != null) {
            notificationText = getString(R.string.group_chat) + ". " + innerString;
        } else {
            notificationText = getString(R.string.group_chat);
        }

        // BigTextStyle lets longer status text expand instead of being cut to one line.
        final NotificationCompat.BigTextStyle style =
                new NotificationCompat.BigTextStyle()
                        .bigText(notificationText);

        return new NotificationCompat.Builder(this, "translator_low_importance")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setTicker(getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher_transparent)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(style)
                .setContentText(notificationText)
                .setWhen(mActualTimeRepo.getTime())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();

    }

    /**
     * Runs when the reconnect timer fires and opens a new socket off the caller's thread.
     */
    private MaybeSource<WebSocketClient> initSocketOnReconnect(Long aLong) throws Exception {
        return initSocketAsync();
    }

    private void startForeground(String innerString) {
        // The launcher icon resource id doubles as the notification id, so each call replaces the
        // same notification rather than adding a new one.
        startForeground(R.mipmap.ic_launcher, getNotification(innerString));
    }

    private void saveModeAnswer(ChatData data) throws Exception {
        String log = "catchModeAnswer " + data;
        mChatRepo.save(data);
    }

    /**
     * Handles END_CHAT. Only answers without an error clear the stored enter code. Parse failures
     * and error answers leave the chat as it is.
     */
    private void catchEndInput(final String pingMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> parseEndChatAnswer(pingMessage, gson))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))
                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::clearEnterCodeOnEnd,
                                (Throwable error) -> {

                                }
                        )
        );
    }

    /**
     * Handles HISTORY. Each listed message becomes a MessageItem, is saved, and is turned into an
     * acknowledgement body, and all bodies go back in one history answer. toList emits even when
     * nothing reaches it, so an error answer or an empty message list still sends a history answer
     * with an empty list.
     */
    private void catchHistoryAnswer(final String pingMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> ChatMessageFactory.parseHistory(gson, pingMessage))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))
                        .toObservable()
                        .observeOn(mIOThread)
                        .flatMap(this::flattenHistoryMessages)
                        .observeOn(mIOThread)
                        .flatMapSingle(this::createHistoryMessageItem)
                        .observeOn(mIOThread)
                        .doOnNext(this::saveHistoryMessage)
                        .map(this::createHistoryAnswerBody)
                        .toList()

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::markHistoryAsRead,
                                (Throwable error) -> {

                                }
                        )
        );
    }

    /**
     * A ping answer with a server error clears the stored enter code and stops the ping pipeline.
     * The last answer time then stays old, and after 20 s the ping timer reconnects.
     */
    private boolean isPingSuccessful(PingMessageDTO dto) throws Exception {
        boolean serverError = !TextUtils.isEmpty(dto.getError());

        if (serverError) {
            mChatRepo.save(mChatRepo.getChat().withEnterCode(""));
        }
        return !serverError;
    }

    /**
     * Synchronized together with getLastPingAnswerTime, so the lazy 0-to-now replacement and this
     * write do not interleave.
     */
    public synchronized void setLastPingAnswerTime(long lastPingAnswerTime) {
        mLastPingAnswerTime = lastPingAnswerTime;
    }

    private void startForeground(){
        startForeground(getString(R.string._loc_state_connecting));
    }

    /**
     * Called once a newer ping answer confirms the link. It drops the connecting text and leaves
     * the group chat label only.
     */
    private void startForegroundDefault(Long aLong) throws Exception {
        startForeground(null);
    }

    private void saveNonEmptyMessage(MessageItem innerMessageItem) throws Exception {
        // Mode-change lines with no actual change have empty text and are not stored.
        // CONFLICT_REPLACE overwrites any row that conflicts with the new one.
        if (!TextUtils.isEmpty(innerMessageItem.text())) {
            mDatabase.insert("messages_list", MessageItem.builderCV()
                    .messageItem(innerMessageItem)
                    .build(), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Used both for new messages from sendMessage and for unsent rows picked up by resendMessages.
     */
    private void sendChatMessage(MessageItem messageItem) {
        String message = ChatMessageFactory.createChatMessage(this, mGson, messageItem);

        writeAsync(message, "sendChatMessage()");
    }


    private void toggleLockMode(boolean on) {
        // The request carries the current time along with the on/off flag.
        String message = ChatMessageFactory.createLockMode(this, mGson, mActualTimeRepo.getTime(), on);
        writeAsync(message, "toggleLockMode()");

    }

    private void togglePresenterMode(boolean on) {
        String message = ChatMessageFactory.createPresenterMode(this, mGson, mActualTimeRepo.getTime(), on);
        writeAsync(message, "togglePresenterMode()");
    }


    /**
     * Sends one acknowledgement that lists every history message just saved.
     */
    private void markHistoryAsRead(List<HistoryMessageAnswerBody> historyMessageAnswerBody) {

        String message = ChatMessageFactory.createHistoryAnswer(this, mGson, historyMessageAnswerBody, mActualTimeRepo.getTime());
        writeAsync(message, "markHistoryAsRead()");

    }

    /**
     * Acknowledges an input, join or leave message, and only after it has been saved.
     */
    private void markInputAsRead(MessageItem messageItem) {
        String message = ChatMessageFactory.createInputAnswer(this, mGson, messageItem, mActualTimeRepo.getTime());

        writeAsync(message, "markInputAsRead()");

    }

    /**
     * The current client. It is null before the first connect, after closeSocket, and when the
     * chat URL cannot be parsed. Only initSocket assigns it.
     */
    private volatile WebSocketClient mSocket;

    /**
     * At most one of each timer is live, because each start path disposes the old disposable
     * before assigning a new one.
     */
    private volatile Disposable mPingSubscription;
    private volatile Disposable mReconnectSubscription;

    private synchronized void start() {
        // reconnect only schedules the socket open, 5 s later. The notification is shown right
        // away.
        reconnect();
        startForeground();
    }

    /**
     * Same as applyServerChatMode, but used for CHAT_MODE_INPUT frames.
     */
    private ChatData applyNewServerChatMode(ChatModeChatBody body) throws Exception {
        return mChatRepo.getChat().withServerChatMode(body);
    }

    /**
     * A null or empty message list yields an empty observable, so nothing downstream runs per
     * message.
     */
    private Observable<HistoryMessageDTO> flattenHistoryMessages(HistoryDTO pingAnswer) throws Exception{
        return Observable
                .just(pingAnswer)
                .observeOn(mIOThread)
                .filter(dto -> dto.getMessages() != null && dto.getMessages().size() > 0)
                .map(HistoryDTO::getMessages)
                .flatMap(Observable::fromIterable);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.putExtra(KEY_ACTION, ServiceAction.START);
        context.startService(intent);
    }

    /**
     * stopService destroys the service without passing this intent to onStartCommand, so cleanup
     * runs through onDestroy, not through the STOP case.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.putExtra(KEY_ACTION, ServiceAction.STOP);
        context.stopService(intent);
    }

    public static void presenter(Context context, boolean on) {
        Intent intent = new Intent(context, ChatService.class);
        intent.putExtra(KEY_ACTION, ServiceAction.PRESENTER);
        intent.putExtra(KEY_BOOLEAN, on);
        context.startService(intent);
    }

    public static void lock(Context context, boolean on) {
        Intent intent = new Intent(context, ChatService.class);
        intent.putExtra(KEY_ACTION, ServiceAction.LOCK);
        intent.putExtra(KEY_BOOLEAN, on);
        context.startService(intent);
    }

    public static void sendMessage(Context context, MessageItem messageItem) {
        // Messages with empty text are dropped here, before any intent is sent.
        if (messageItem.text().length() > 0) {
            Intent intent = new Intent(context, ChatService.class);
            intent.putExtra(KEY_ACTION, ServiceAction.WRITE);
            intent.putExtra(KEY_MESSAGE, messageItem);
            context.startService(intent);
        }
    }

    private synchronized void stop() {
        // Both timers stop before the socket closes, so neither can reopen it. Any exception from
        // stopForeground is printed and does not propagate.
        stopPingSubscription();
        stopReconnectSubsription();
        closeSocket();
        try {
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveInputMessage(MessageItem innerMessageItem) throws Exception  {
        mDatabase.insert("messages_list", MessageItem.builderCV().messageItem(innerMessageItem).build(), SQLiteDatabase.CONFLICT_REPLACE);
    }


    /**
     * Persists the mode change only after createModeSystemMessage has compared it with the old
     * modes.
     */
    private void saveNewModeInput(ChatData dto) throws Exception {
        String log = "catchNewModeInput " + dto;
        mChatRepo.save(dto);

    }

    /**
     * Stores the modes carried by a ping answer. It runs after createModeMessageFromPing has
     * already described the change.
     */
    private void saveServerChatMode(PingMessageDTO dto) throws Exception {
        mChatRepo.save(mChatRepo.getChat().withServerChatMode(dto.getModes()));
    }

    /**
     * Drops ping answers whose time is not later than the last accepted one. When that value is
     * unset, getLastPingAnswerTime compares against the current time instead.
     */
    private boolean isPingAnswerNewer(Long pingAnswerTimeLong) throws Exception {
        return pingAnswerTimeLong > getLastPingAnswerTime();
    }

    /**
     * Resets the ping clock and any running timers, then reopens the socket after a fixed 5 s
     * delay. The ping timer is stopped again inside the timer, in case a tick started one in
     * between, and initSocket closes the old socket before it opens the new one. Any failure, including a null socket from a bad URI,
     * lands in onReconnectError, which calls reconnect again. The retry loop is therefore
     * unbounded, one try every 5 s.
     */
    private synchronized void reconnect() {
        // Resetting to 0 makes the next read take the current time, so a new connection gets a
        // full 20 s before the ping timer declares it lost.
        setLastPingAnswerTime(0L);
        stopReconnectSubsription();
        stopPingSubscription();

        mReconnectSubscription = Single.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(mIOThread)
                .doOnSuccess(this::stopPingOnReconnect)
                .flatMapMaybe(this::initSocketOnReconnect)
                .observeOn(mIOThread)
                .doOnSuccess(sslSocket -> {
                    // Turns a null client into an error, so it reaches onReconnectError instead of
                    // onSocketReady.
                    if (sslSocket == null) {
                        throw Exceptions.propagate(new Exception("sslSocket must be not null"));
                    }
                })
                .subscribeOn(mIOThread)
                .subscribe(
                        webSocketClient -> ChatService.this.onSocketReady(webSocketClient),
                        throwable -> ChatService.this.onReconnectError(throwable)
                );


    }

    /**
     * Uses the timestamp of the first row from the latest-message query. With no stored rows it
     * uses now minus 600,000 ms, which is 10 minutes; for example, now = 1,000,000 gives 400,000.
     */
    private SingleSource<Long> computeHistoryStartTime(List<MessageItem> messageItems) throws Exception {
        if( messageItems.size() > 0) {
            return Single.just(messageItems.get(0))
                    .map(MessageItem::timestamp);
        } else {
            return Single.just(mActualTimeRepo.getTime() - 10 * 60 * 1000L);
        }
    }

    /**
     * Returns now minus 1,500,000 ms (25 minutes), whatever start time is passed in.
     */
    private Long computeHistoryTimeLimit(Long aLong) throws Exception {
        return mActualTimeRepo.getTime() - 25 * 60 * 1000L;
    }

    /**
     * Builds a system SIMPLE line with empty language and name. Its label is the device uuid
     * followed by the current time in ms.
     */
    private MessageItem createModeChangeMessage(final ChatData pingModes,
                                                final ChatData currentChat) throws Exception {
        return MessageItem.builder()
                .langCode("")
                .personName("")
                .timestamp(mActualTimeRepo.getTime())
                .text(getModeSystemMessage(pingModes))
                .label(IdentityUtils.getUuid(getApplicationContext()) + mActualTimeRepo.getTime())
                .isOwn(false)
                .isSent(true)
                .isSystem(true)
                .messType(MessageItem.MessType.SIMPLE)
                .build();
    }


    /**
     * The result is the write's boolean: false when no socket could be created.
     */
    private SingleSource<Boolean> writeHistoryRequest(Long timeFrom) throws Exception {
        String message = ChatMessageFactory.createHistoryRequest(this, mGson, timeFrom);

        return  writeSingle(message);
    }

    /**
     * Emits the system line for any mode change in the ping, then passes the ping DTO on. It runs
     * before saveServerChatMode, so the comparison still sees the old modes.
     */
    private MaybeSource<PingMessageDTO> createModeMessageFromPing(PingMessageDTO dto) throws Exception{
        return createModeSystemMessage(mChatRepo.getChat().withServerChatMode(dto.getModes()))
                .map(data -> dto);
    }


    private void clearEnterCodeOnEnd(PingMessageDTO pingMessageDTO) throws Exception {
        String log = "catchEndInput " + pingMessageDTO;
        mChatRepo.save(mChatRepo.getChat().withEnterCode(""));

    }

    /**
     * Order after a connect: an immediate ping, then the history request, then resending every
     * unsent row.
     */
    private void onSocketReady(WebSocketClient sslSocket) throws Exception {
        startPing();
        getHistory();
        resendMessages();
    }

    /**
     * The label is uiid followed by time, for example "abc" and 1700 give "abc1700". Live input,
     * join and leave items use the same formula, and queryMessageByLabel searches by it too.
     */
    private Single<MessageItem> createHistoryMessageItem(final HistoryMessageDTO messageItem) throws Exception {
        return Single.zip(
                Single.just(messageItem),
                Single.just(mChatRepo.getChat()),
                (messDTO, currentChat) -> MessageItem.builder()
                        .langCode(currentChat.langCode())
                        .personName(messDTO.getUserName())
                        .timestamp(messDTO.getTime())
                        .text(messDTO.getMessage())
                        .label(messDTO.getUiid() + messDTO.getTime())
                        .isOwn(false)
                        .isSent(true)
                        .isSystem(false)
                        .messType(MessageItem.MessType.SIMPLE)
                        .build()
        );
    }

    /**
     * Builds an incoming chat line in the stored chat's language. isSent is true because the
     * message came from the server.
     */
    private MaybeSource<MessageItem> createSimpleMessageItem(final InputMessageDTO dto) throws Exception {
        return Maybe.zip(
                Maybe.just(dto),
                Maybe.just(mChatRepo.getChat()),
                (inputMessageDTO, chat) -> MessageItem.builder()
                        .langCode(chat.langCode())
                        .personName(inputMessageDTO.getUserName())
                        .timestamp(inputMessageDTO.getTime())
                        .text(inputMessageDTO.getMessage())
                        .label(inputMessageDTO.getUiid() + inputMessageDTO.getTime())
                        .isOwn(false)
                        .isSent(true)
                        .isSystem(false)
                        .messType(MessageItem.MessType.SIMPLE)
                        .build()
        );
    }

    /**
     * Join items have empty text and are saved by saveJoinMessage, which unlike
     * saveNonEmptyMessage stores empty text.
     */
    private MaybeSource<MessageItem> createJoinMessageItem(final InputMessageDTO dto) throws Exception {
        return Maybe.zip(
                Maybe.just(dto),
                Maybe.just(mChatRepo.getChat()),
                (inputMessageDTO, chat) -> MessageItem.builder()
                        .langCode(chat.langCode())
                        .personName(inputMessageDTO.getUserName())
                        .timestamp(inputMessageDTO.getTime())
                        .text("")
                        .label(inputMessageDTO.getUiid() + inputMessageDTO.getTime())
                        .isOwn(false)
                        .isSent(true)
                        .isSystem(false)
                        .messType(MessageItem.MessType.USER_JOIN_CHAT)
                        .build()
        );
    }

    private MaybeSource<MessageItem> createLeaveMessageItem(final InputMessageDTO dto) throws Exception {
        return Maybe.zip(
                Maybe.just(dto),
                Maybe.just(mChatRepo.getChat()),
                (inputMessageDTO, chat) -> MessageItem.builder()
                        .langCode(chat.langCode())
                        .personName(inputMessageDTO.getUserName())
                        .timestamp(inputMessageDTO.getTime())
                        .text("")
                        .label(inputMessageDTO.getUiid() + inputMessageDTO.getTime())
                        .isOwn(false)
                        .isSent(true)
                        .isSystem(false)
                        .messType(MessageItem.MessType.USER_LEAVE_CHAT)
                        .build()
        );
    }

    /**
     * Takes one snapshot of the unsent rows and sends each again. The rows stay unsent here;
     * catchOutPutAnswer sets isSent when an answer with a matching label arrives.
     */
    private void resendMessages() {
        addSubscription(

                mDatabase
                        .createQuery("messages_list", MessageItem.QUERY_NOT_SENT)
                        .mapToList(MessageItem.MAPPER)
                        .observeOn(mIOThread)
                        .first(new ArrayList<>())
                        .filter(messageItems -> messageItems.size() > 0)
                        .flatMapObservable(Observable::fromIterable)
                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::sendChatMessage,
                                (Throwable error) -> {
                                }

                        )

        );
    }

    private void startPing() {
        // Sends one ping at once, then checks every 6 s. If more than 20 s have passed since the
        // last answer, handleConnectLost reconnects and that tick sends nothing; otherwise another
        // ping goes out. Example: last answer at 100,000 and tick at 121,000 gives 21,000 >
        // 20,000, so it reconnects.
        sendPingOnce();
        stopPingSubscription();
        mPingSubscription =
                Observable.interval(6000L, TimeUnit.MILLISECONDS)
                        .observeOn(mIOThread)
                        .map(this::returnLastPingAnswerTime)
                        .map(this::computePingElapsed)
                        .map(pingTime -> pingTime > 20 * 1000L)
                        .doOnNext(this::handleConnectLost)
                        .filter(connectLost -> !connectLost)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                connectLost -> sendPingOnTick(connectLost),
                                (Throwable e) -> {
                                }
                        );


    }

    private Long returnLastPingAnswerTime(Long aLong) throws Exception {
        return getLastPingAnswerTime();
    }

    private Long computePingElapsed(Long pingAnswerTimeLong) throws Exception {
        return mActualTimeRepo.getTime() - pingAnswerTimeLong;
    }

    /**
     * reconnect disposes this same ping subscription, which ends the timer from inside its own
     * callback. The next timer starts only after onSocketReady.
     */
    private void handleConnectLost(Boolean isConnectLost) throws Exception {
        String log = "isConnectLost = " + isConnectLost;

        if (isConnectLost) {
            startForeground(getString(R.string._loc_state_connecting));
            reconnect();
        }
    }

    /**
     * Every reconnect failure schedules another try through reconnect.
     */
    private void onReconnectError(Throwable throwable) throws Exception {
        String msg = "reconnect() error: " + throwable.getLocalizedMessage();
        throwable.printStackTrace();
        reconnect();
    }

    /**
     * Defers initSocket until subscription, so it runs on the reconnect timer's scheduler and not
     * on the caller's thread.
     */
    private Maybe<WebSocketClient> initSocketAsync() {
        return Maybe.fromCallable(this::initSocket);
    }

    private synchronized WebSocketClient initSocket() {
        // Closes the previous client first, so only one socket exists. The URL comes from the
        // App.CHAT_URL_PROPERTY system property, with a built-in default.
        closeSocket();
        try {
            mSocket = mFactory.createWebSocket(System.getProperty(App.CHAT_URL_PROPERTY,
                    "wss://chat-backend.example/chat_conference/socket"));
        } catch (URISyntaxException e) {
            mCrashlytics.log(TAG + " initSocket() error", e);
            return null;
        }
        mSocket.init(20000);

        // Removing before adding keeps mSocketListener from being registered twice on the same
        // client.
        mSocket.removeSocketListener(mSocketListener);
        mSocket.addSocketListener(mSocketListener);
        mSocket.connect();

        return mSocket;
    }

    private SingleSource<PingMessageDTO> parsePingAnswer(String pingMessage, Gson gson) throws Exception {
        return ChatMessageFactory.parsePing(mGson, pingMessage);
    }

    private SingleSource<PingMessageDTO> parseModeInput(String message, Gson gson) throws Exception{
        return  ChatMessageFactory.parseModeInput(mGson, message);
    }

    private void stopReconnectSubsription() {
        if (mReconnectSubscription != null && !mReconnectSubscription.isDisposed()) {
            mReconnectSubscription.dispose();
            mReconnectSubscription = null;
        }
    }

    private void stopPingSubscription() {
        if (mPingSubscription != null && !mPingSubscription.isDisposed()) {
            mPingSubscription.dispose();
            mPingSubscription = null;
        }
    }

    /**
     * Each ping carries the current time. That time returns in the answer and is compared by
     * isPingAnswerNewer.
     */
    private void sendPingOnce() {
        String message = ChatMessageFactory.createPing(this, mGson, mActualTimeRepo.getTime());
        writeAsync(message, "sendPingOnce()");
    }

    private Boolean writeToSocket(String message) throws Exception {
        return write(message);
    }

    /**
     * Opens a socket synchronously when none is connected, so a write can connect outside the
     * reconnect timer. It returns false after logging when creation failed, for example on a bad
     * URL.
     */
    private boolean write(String msg) {
        if (mSocket == null || !mSocket.isConnected()) {
            initSocket();
        }
        if (mSocket == null) {
            mCrashlytics.log(TAG + " write() msg:" + msg, new IllegalStateException("socket is null"));
            return false;
        }

        // every outgoing message ends with a 0x7F byte
        byte[] source = msg.getBytes();
        byte[] testByte = new byte[]{127};
        byte[] concat = CollectionUtils.concatByteArrays(source, testByte);

        mSocket.send(concat);
        return true;
    }

    /**
     * Fire-and-forget write. The context text only labels the local log strings.
     */
    private void writeAsync(String msg, final String context) {
        addSubscription(
                writeSingle(msg)
                        .subscribe(
                                result -> {
                                    String msgSucc = "writeAsync success, context: " + context;
                                },
                                e -> {
                                    String msgFailed = "writeAsync error, context: " + context;
                                }
                        )
        );
    }

    /**
     * Nothing is written until subscription. The write then runs on mIOThread.
     */
    private Single<Boolean> writeSingle(String msg) {
        return Single
                .fromCallable(() -> writeToSocket(msg))
                .subscribeOn(mIOThread);
    }

    public synchronized long getLastPingAnswerTime() {
        // The lazy fill means a fresh or reset value counts as "answered now", so the elapsed time
        // starts at 0.
        if (mLastPingAnswerTime == 0L) {
            mLastPingAnswerTime = mActualTimeRepo.getTime();
        }
        return mLastPingAnswerTime;
    }

    /**
     * Only ticks that passed the connect-lost filter reach this method, so connectLost is always
     * false here.
     */
    private void sendPingOnTick(Boolean connectLost) throws Exception {
        sendPingOnce();
    }

    private void saveHistoryMessage(MessageItem topic) throws Exception {
        mDatabase.insert("messages_list", MessageItem.builderCV().messageItem(topic).build(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The acknowledgement pairs the message timestamp with this device's uuid.
     */
    private HistoryMessageAnswerBody createHistoryAnswerBody(MessageItem messageItem) throws Exception {
        return new HistoryMessageAnswerBody(messageItem.timestamp(), IdentityUtils.getUuid(getApplicationContext()));
    }

    /**
     * Searches by uiid followed by time, the same label built for stored items. firstElement takes
     * only the query's first emission, the rows present now, and ignores later changes.
     */
    private MaybeSource<List<MessageItem>> queryMessageByLabel(PingMessageDTO dto) throws Exception{
       return mDatabase.createQuery("messages_list",
                MessageItem.QUERY_LABEL,
                dto.getUiid() + dto.getTime()
        ).mapToList(MessageItem.MAPPER)
                .firstElement();
    }

    private Long insertMessageItem(MessageItem innerMessageItem) throws Exception{
        return mDatabase.insert("messages_list", MessageItem
                .builderCV()
                .messageItem(innerMessageItem)
                .build(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Each catch* call starts its own subscription and returns at once. The returned
     * ChatMessageType, or a boxed -1 for an unlisted type, is only logged.
     */
    private Serializable dispatchMessage(BaseMessageDTO baseDto, String message) throws Exception{
        Serializable retval = -1;
        switch (baseDto.getType()) {
            case PING:
                catchPingAnswer(message);
                retval =  ChatMessageType.PING ;
                break;
            case OUTPUT_MESSAGE:
                catchOutPutAnswer(message);
                retval =  ChatMessageType.OUTPUT_MESSAGE ;
                break;
            case INPUT_MESSAGE:
                catchInPutAnswer(message);
                retval =  ChatMessageType.INPUT_MESSAGE;
                break;
            case CHAT_MODE:
                catchModeAnswer(message);
                retval =  ChatMessageType.CHAT_MODE;
                break;
            case CHAT_MODE_INPUT:
                catchNewModeInput(message);
                retval =  ChatMessageType.CHAT_MODE_INPUT;
                break;
            case HISTORY:
                catchHistoryAnswer(message);
                retval =  ChatMessageType.HISTORY;
                break;
            case END_CHAT:
                catchEndInput(message);
                retval =  ChatMessageType.END_CHAT;
                break;
            case JOIN_CHAT:
                catchJoinChat(message);
                retval =  ChatMessageType.JOIN_CHAT;
                break;
            case LEAVE_CHAT:
                catchLeaveChat(message);
                retval = ChatMessageType.LEAVE_CHAT;
                break;
            default:
                break;
        }
        return retval;
    }

    /**
     * Pairs the parsed base message with the raw part, so each handler re-parses the full text
     * into its own DTO.
     */
    private Single<Serializable> parseAndDispatchMessage(String messagePart) throws Exception{
        return Single.zip(
                ChatMessageFactory.parseBaseMessage(mGson, messagePart),
                Single.just(messagePart),
                this::dispatchMessage
        );
    }

    /**
     * One socket frame can hold several messages. concatMapSingle dispatches the parts in order,
     * but the handlers finish on their own schedules. A parse error in one part ends the stream
     * and drops the remaining parts of that frame.
     */
    private void catchMessage(String message) {

        addSubscription(
                Single.just(message)
                        .observeOn(mIOThread)
                        .flatMapObservable(ChatMessageFactory::splitMessage)
                        .observeOn(mIOThread)
                        .concatMapSingle(this::parseAndDispatchMessage)
                        .subscribeOn(mIOThread)
                        .subscribe(
                                (Serializable result) -> {
                                    String msgSucc = "catchMessage result = " + result;
                                },
                                (Throwable error) -> {
                                }
                        )
        );

    }

    /**
     * Handles the server's confirmation of our own message. It finds the local row by label, marks
     * the first match as sent and re-inserts it with REPLACE. With no match, nothing changes.
     */
    private void catchOutPutAnswer(final String answerMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> ChatMessageFactory.parsePing(gson, answerMessage))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))
                        .observeOn(mIOThread)
                        .flatMap(this::queryMessageByLabel)

                        .observeOn(mIOThread)
                        .flatMapObservable(Observable::fromIterable)
                        .firstElement()
                        .map(item -> item.withSent(true))
                        .map(this::insertMessageItem)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                (Long result) -> {

                                },
                                (Throwable error) -> {

                                }
                        )
        );
    }

    /**
     * Steps for a valid answer: a system line for any mode change, then the stored modes are
     * updated, then the answer time is checked. Only an answer newer than the last accepted one
     * resets the notification and becomes the new last answer time.
     */
    private void catchPingAnswer(final String pingMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> parsePingAnswer(pingMessage, gson))
                        .filter(this::isPingSuccessful)
                        .flatMap(this::createModeMessageFromPing)

                        .doOnSuccess(this::saveServerChatMode)
                        .map(PingMessageDTO::getTime)
                        .filter(this::isPingAnswerNewer)
                        .doOnSuccess(this::startForegroundDefault)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::setLastPingAnswerTime,
                                (Throwable error) -> {

                                }
                        )
        );
    }

    /**
     * Saves the incoming chat line before acknowledging it, so the acknowledgement only goes out
     * for stored messages.
     */
    private void catchInPutAnswer(final String answerMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> ChatMessageFactory.parseInputMessage(gson, answerMessage))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))

                        .observeOn(mIOThread)
                        .flatMap(this::createSimpleMessageItem)
                        .observeOn(mIOThread)
                        .doOnSuccess(this::saveInputMessage)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::markInputAsRead,
                                (Throwable error) -> {

                                }
                        )
        );
    }

    /**
     * Same flow as catchInPutAnswer, but the item has empty text and the join type.
     */
    private void catchJoinChat(final String pingMessage){
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> ChatMessageFactory.parseInputMessage(gson, pingMessage))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))

                        .observeOn(mIOThread)
                        .flatMap(this::createJoinMessageItem)
                        .observeOn(mIOThread)
                        .doOnSuccess(this::saveJoinMessage) 

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::markInputAsRead,
                                error -> {

                                }
                        )
        );
    }

    private void saveJoinMessage(MessageItem messageItem) throws Exception {
        mDatabase.insert("messages_list", MessageItem.builderCV().messageItem(messageItem).build(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Same flow as catchJoinChat, with the leave type.
     */
    private void catchLeaveChat(final String pingMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> ChatMessageFactory.parseInputMessage(gson, pingMessage))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))

                        .observeOn(mIOThread)
                        .flatMap(this::createLeaveMessageItem)
                        .observeOn(mIOThread)
                        .doOnSuccess(this::saveLeaveMessage)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::markInputAsRead,
                                error -> {

                                }
                        )
        );
    }

    private void saveLeaveMessage(MessageItem innerItem) throws Exception {
        mDatabase.insert("messages_list", MessageItem.builderCV().messageItem(innerItem).build(), SQLiteDatabase.CONFLICT_REPLACE);
    }
    /**
     * Handles CHAT_MODE_INPUT. The system line is built from the old stored modes before
     * saveNewModeInput persists the new ones.
     */
    private void catchNewModeInput(final String answerMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> parseModeInput(answerMessage, gson))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))

                        .map(PingMessageDTO::getModes)
                        .map(this::applyNewServerChatMode)
                        .flatMap(this::createModeSystemMessage)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::saveNewModeInput,
                                (Throwable error) -> {

                                }
                        )
        );
    }


    /**
     * Handles CHAT_MODE through parseMode. It follows the same compare-then-save order as
     * catchNewModeInput.
     */
    private void catchModeAnswer(final String answerMessage) {
        addSubscription(
                Single.just(mGson)
                        .observeOn(mIOThread)
                        .flatMap(gson -> parseModeAnswer(answerMessage, gson))
                        .filter(pingAnswer -> TextUtils.isEmpty(pingAnswer.getError()))
                        .map(PingMessageDTO::getModes)

                        .map(this::applyServerChatMode)
                        .flatMap(this::createModeSystemMessage)
                        .observeOn(mIOThread)

                        .subscribeOn(mIOThread)
                        .subscribe(
                                this::saveModeAnswer,
                                (Throwable error) -> {

                                }
                        )
        );
    }

}
