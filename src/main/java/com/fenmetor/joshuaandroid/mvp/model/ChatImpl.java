/*
 * Keeps the one chat session's state and links it to the server, the local message table and the
 * background chat service. The current ChatData is cached in memory, loaded lazily as JSON from
 * shared preferences and written back by save. save also pushes it to every live subscriber of
 * subscribeToChat. Calls that reach the service switch to the UI scheduler and then back to the IO
 * scheduler for the remaining steps. Messages go into the messages_list table and are read back
 * through a live query.
 */
package com.fenmetor.joshuaandroid.mvp.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid.utils.chat.ChatService;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.inject.Named;

@Singleton
public class ChatImpl implements ChatDataSource {

    private static final String TAG = "ChatImpl";

    /**
     * The chat JSON is stored under this key. If the key changes, the saved chat is not found and
     * the default chat is loaded instead.
     */
    private static final String KEY_CHAT = "KEY_CHAT_1.3.3.1003003";

    private final Context mContext;

    // stateful
    private final List<WeakReference<ObservableEmitter<ChatData>>> mChatsEmitters = new ArrayList<>();

    private final UuidProvider mUuidProvider;
    private final Gson mGson;
    private final SharedPreferences mSharedPreferences;
    private final DataRepository mModel;
    private final com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker mIAnalitycsTracker;
    private final BriteDatabase mDatabase;
    private final ActualTime mActualTimeRepo;

    private final Scheduler mIOScheduler;
    private final Scheduler mUIScheduler;

    /**
     * Cache of the current chat: null until the first getChat call, then replaced by each save.
     */
    private volatile ChatData mChatData;

    @Inject
    public ChatImpl(Context context,
                    UuidProvider uuidProvider,
                    Gson gson,
                    SharedPreferences sharedPreferences,
                    final DataRepository dataRepository,
                    com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker analitycsTracker,
                    BriteDatabase database,
                    ActualTime actualTimeRepo,
                    Scheduler ioScheduler,
                    @Named("ui") Scheduler uiScheduler) {
        mContext = context;
        mUuidProvider = uuidProvider;
        mGson = gson;
        mSharedPreferences = sharedPreferences;
        mModel = dataRepository;
        mIAnalitycsTracker = analitycsTracker;
        mDatabase = database;
        mActualTimeRepo = actualTimeRepo;
        mIOScheduler = ioScheduler;
        mUIScheduler = uiScheduler;
    }

    @Override
    public Single<ChatData> createChat(ChatData data) {
        // The server returns the enter code as a string. The service is started on the UI
        // scheduler once the code arrives. The code is then merged into the current chat and saved
        // on IO. An error skips the save and is logged, but it still reaches the caller.
        return mModel.createChat(IdentityUtils.getUuid(mContext), data.name(), data.langCode())
                .observeOn(mUIScheduler)
                .doOnSuccess(this::startChatServiceOnCreate)
                .observeOn(mIOScheduler)
                .map(this::withCreatedCode)
                .map(this::save)
                .doOnError(this::logCreateError);
    }


    @Override
    public Single<ChatData> connect(final ChatData data) {
        // The code is merged into the chat before the service starts, and the result is saved only
        // after the start.
        return mModel.connectChat(IdentityUtils.getUuid(mContext), data.name(), data.langCode(), data.enterCode())
                .map(this::withConnectCode)
                .observeOn(mUIScheduler)
                .doOnSuccess(this::startChatServiceOnConnect)
                .observeOn(mIOScheduler)
                .map(this::save)
                .doOnError(this::logConnectError);
    }

    @Override
    public Observable<List<MessageItem>> getMessages() {
        // SQLBrite emits the current rows on subscribe and again whenever messages_list changes
        // through mDatabase, for example after insertMessage or the delete in leave.
        return mDatabase.createQuery("messages_list", MessageItem.QUERY_ALL)
                .mapToList(MessageItem.MAPPER);
    }

    @Override
    public Observable<List<ChatInterlocutor>> getParticipants() {
        // First emits the locally stored interlocutors, then the list fetched from the server,
        // which is also saved. Both reads of the chat happen when getParticipants is called, not
        // on subscribe. concat subscribes to the fetch only after the cached list completes.
        return Observable.concat(
                Observable.just(getChat())
                        .map(ChatData::interlocutors),
                updateChatUsers().toObservable());
    }

    @Override
    public Observable<ChatData> subscribeToChat() {
        // Each subscriber gets the current chat at once and then every value passed to save, until
        // leave completes the stream.
        return Observable.create(ChatImpl.this::registerEmitter);
    }

    @Override
    public Single<Boolean> leave() {
        // The steps run in this order: stop the service on UI, delete all messages on IO, tell the
        // server, complete subscribers, save the reset chat. Subscribers are completed before the
        // save, so they never receive the reset data.
        return Single.just(mDatabase)
                .observeOn(mUIScheduler)
                .doOnSuccess(this::stopChatService)
                .observeOn(mIOScheduler)
                .map(messagesListDatabase -> messagesListDatabase.delete("messages_list", null))
                .flatMap(this::leaveChatRemote)
                .doOnSuccess(this::disposeAfterLeave)
                .map(this::resetChatData)
                .map(this::save)
                .map(chatData -> Boolean.TRUE);
    }

    @Override
    public Single<Boolean> sendMessage(String text) {
        // The chat and the timestamp are read when sendMessage is called, not when the Single is
        // subscribed.
        final ChatData chatData = getChat();
        final long timestamp = mActualTimeRepo.getTime();

        // The message is stored locally as unsent before it goes to the service, so getMessages
        // shows it straight away.
        return Single.just(text)
                .map(messageText -> buildOwnMessage(chatData, timestamp, messageText))
                .doOnSuccess(this::insertMessage)
                .observeOn(mUIScheduler)
                .doOnSuccess(this::sendMessageToService)
                .observeOn(mIOScheduler)
                .map(messageItem -> Boolean.TRUE);
    }

    @Override
    public Single<Boolean> presenter(final boolean presenter) {
        // When the current representer flag already equals the request, the filter empties the
        // stream and toSingle returns TRUE without calling the service. Example: flag true and
        // presenter(true) returns true at once. presenter(false) passes the filter, and
        // togglePresenter sends !true, that is false.
        return Single.just(getChat())
                .filter(chat -> chat.serverChatMode()
                        .getRepresenter() != presenter)
                .observeOn(mUIScheduler)
                .doOnSuccess(this::togglePresenter)
                .observeOn(mIOScheduler)
                .map(data -> Boolean.TRUE).toSingle(Boolean.TRUE);
    }

    @Override
    public Single<Boolean> lock(boolean lock) {
        // Same pattern on the close flag: lock(true) on a chat that is already closed returns TRUE
        // and the service is not contacted.
        return Single.just(getChat())
                .filter(chat -> chat.serverChatMode()
                        .getClose() != lock)
                .observeOn(mUIScheduler)
                .doOnSuccess(this::lockChatService)
                .observeOn(mIOScheduler)
                .map(chatData -> Boolean.TRUE).toSingle(Boolean.TRUE);
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isOnline(mContext);
    }

    @Override
    public Intent getNetworkAvailableIntent() {
        Intent settingsIntent = new Intent();
        // Returns the network settings intent only when offline. When online, an empty intent is
        // returned.
        return !NetworkUtils.isOnline(mContext) ? NetworkUtils.getNetworkSettingsIntent(): settingsIntent;
    }

    @Override
    public int isChatAvailable(ChatMode chatMode) {
        // Returns 0 when a mode is present; otherwise returns the string resource id of the
        // not-available message.
        return chatMode != null ? 0 : R.string.error_chat_is_not_available;
    }

    @Override
    public Single<Boolean> isChatOpenForWritingMode() {
        ChatModeChatBody modeChatBody = getChat().serverChatMode();
        final boolean isRepresentatorMode = modeChatBody.getRepresenter();
        final String repUserId = modeChatBody.getRepresenterUserId() != null ? modeChatBody.getRepresenterUserId() : "";
        final String userId = mUuidProvider.getUuid();
        // Writing is allowed when representer mode is off, or when this device's id equals the
        // representer's id. Example: mode on, representer id a, own id b gives false; own id a
        // gives true.
        boolean isWritingAllowed = !isRepresentatorMode || TextUtils.equals(repUserId, userId);
        return Single.just(isWritingAllowed);
    }

    @Override
    public synchronized ChatData getChat() {
        // Synchronized with save, so this lazy load cannot overwrite a value that save has already
        // set.
        if (mChatData == null) {
            mChatData = getFromSharedPrefs();
        }
        return mChatData;
    }

    @Override
    public synchronized ChatData save(final ChatData chatData) {
        // Stores the JSON with apply, updates the cache and notifies subscribers, all under the
        // lock. Subscribers therefore see saves in the order they were made.
        String data = mGson.toJson(chatData);
        String saveMessage = "save = " + data;
        mSharedPreferences.edit().putString(KEY_CHAT, data).apply();
        mChatData = chatData;
        emitChat();
        return mChatData;
    }

    private ChatData getFromSharedPrefs() {
        String prefsData = mSharedPreferences.getString(KEY_CHAT, null);
        // A missing or empty value and JSON that fails to parse both produce the default chat, not
        // an exception.
        if (TextUtils.isEmpty(prefsData)) {
            return ChatData.createDefault();
        } else {
            try {
                return mGson.fromJson(prefsData, ChatData.class);
            } catch (Exception e) {
                return ChatData.createDefault();
            }
        }
    }

    private synchronized void emitChat() {
        Iterator<WeakReference<ObservableEmitter<ChatData>>> emitterIterator = mChatsEmitters.iterator();

        while (emitterIterator.hasNext()) {
            final ObservableEmitter<ChatData> next = emitterIterator.next().get();
            if (next != null && !next.isDisposed()) {
                // getChat returns the cached value, which is the one the calling save just set.
                final ChatData chatData = getChat();
                String emitMessage = "emitChat " + chatData;
                next.onNext(chatData);
            } else {
                // drop emitters that were collected or disposed
                emitterIterator.remove();
            }
        }
    }

    private synchronized void disposeChatSubcribers() {
        Iterator<WeakReference<ObservableEmitter<ChatData>>> emitterIterator = mChatsEmitters.iterator();

        // Completes each live subscriber, ending its subscribeToChat stream. Later saves then
        // reach only new subscribers.
        while (emitterIterator.hasNext()) {
            final ObservableEmitter<ChatData> next = emitterIterator.next().get();
            if (next != null && !next.isDisposed()) {
                next.onComplete();
            }
            // every emitter is removed after completion
            emitterIterator.remove();
        }
    }

    private void startChatServiceOnCreate(final String s) throws Exception {
        ChatService.start(mContext);
    }

    private void stopChatService(final BriteDatabase messagesListDatabase) throws Exception {
        ChatService.stop(mContext);
    }

    private ChatData resetChatData(final Boolean success) throws Exception {
        // Starts from the current chat and clears the enter code, the interlocutors and the server
        // mode. The success flag is not used.
        return getChat().withEnterCode("")
                .withInterlocutors(new ArrayList<ChatInterlocutor>())
                .withServerChatMode(new ChatModeChatBody());
    }

    private SingleSource<Boolean> leaveChatRemote(final Integer messagesListDeleteResult) throws Exception {
        // A failed remote leave becomes TRUE, so leave still finishes the local cleanup.
        return mModel.leaveChat(IdentityUtils.getUuid(mContext))
                .onErrorReturn(error -> Boolean.TRUE);
    }

    private void disposeAfterLeave(final Boolean success) throws Exception {
        disposeChatSubcribers();
    }

    private ChatData withCreatedCode(final String enterChatCode) throws Exception {
        return getChat()
                .withEnterCode(enterChatCode);
    }

    private ChatData withConnectCode(final String enterChatCode) throws Exception {
        return getChat().withEnterCode(enterChatCode);
    }

    private void logCreateError(final Throwable throwable) throws Exception {
        CrashlyticsLogger.logThrowableToCrashlytics("ChatImpl_createChat", throwable);
        mIAnalitycsTracker.trackError("ChatImpl_createChat", throwable, ErrorType.EXCEPTION);
    }

    private void logConnectError(final Throwable throwable) throws Exception {
        CrashlyticsLogger.logThrowableToCrashlytics("ChatImpl_connect", throwable);
        mIAnalitycsTracker.trackError("ChatImpl_connect", throwable, ErrorType.EXCEPTION);
    }

    private void registerEmitter(ObservableEmitter<ChatData> emitter) throws Exception {
        // A subscriber that is already disposed is neither sent data nor registered.
        if (!emitter.isDisposed()) {
            // emit data on subscribe
            emitter.onNext(getChat());
            // store a weak reference; cleared ones are removed in emitChat
            synchronized (this) {
                mChatsEmitters.add(new WeakReference<>(emitter));
            }
        }
    }

    private void startChatServiceOnConnect(final ChatData chatData) throws Exception {
        ChatService.start(mContext);
    }

    private Single<List<ChatInterlocutor>> updateChatUsers() {
        // The enter code comes from the chat as it is when this Single is built.
        return Single.just(getChat())
                .flatMap(this::fetchParticipants)
                .map(this::storeInterlocutors);
    }

    private SingleSource<List<ChatInterlocutor>> fetchParticipants(final ChatData chatData) throws Exception {
        return mModel.getChatParticipants(IdentityUtils.getUuid(mContext), chatData.enterCode());
    }

    /**
     * Reads the chat again when the list arrives, so a change saved meanwhile is kept.
     */
    private synchronized List<ChatInterlocutor> storeInterlocutors(final List<ChatInterlocutor> participantsData) throws Exception {
        // save takes the same lock again, so the read and the write here stay atomic against other
        // saves.
        save(getChat()
                .withInterlocutors(participantsData));
        return participantsData;
    }

    private MessageItem buildOwnMessage(final ChatData chatData, final long timestamp, final String messageText) throws Exception {
        return MessageItem.builder()
                .langCode(chatData.langCode())
                .personName(chatData.name())
                .timestamp(timestamp)
                .text(messageText)
                .label(IdentityUtils.getUuid(mContext) + timestamp)
                .isOwn(true)
                .isSent(false)
                .isSystem(false)
                .messType(MessageItem.MessType.SIMPLE)
                .build();
    }

    private void insertMessage(final MessageItem messageItem) throws Exception {
        mDatabase.insert("messages_list",
                MessageItem.builderCV()
                        .messageItem(messageItem)
                        .build(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void togglePresenter(final ChatData chatData) throws Exception {
        // Sends the opposite of the current flag. The filter in presenter guarantees this is the
        // requested value.
        ChatService.presenter(mContext, !chatData.serverChatMode()
                .getRepresenter());
    }

    private void lockChatService(final ChatData chatData) throws Exception {
        // Sends the opposite of the current close flag, which the filter in lock makes equal to
        // the requested value.
        ChatService.lock(mContext, !chatData.serverChatMode()
                .getClose());
    }

    private void sendMessageToService(final MessageItem messageItem) throws Exception {
        ChatService.sendMessage(mContext, messageItem);
    }

}
