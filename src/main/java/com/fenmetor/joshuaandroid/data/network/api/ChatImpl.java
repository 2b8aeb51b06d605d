/*
 * Keeps the current chat state and its messages in step with a chat server. Chat state is one
 * ChatData held in memory. It is loaded lazily from a JSON string in SharedPreferences and written
 * back by save, which also pushes the new value to every live subscriber registered through
 * subscribeToChat. Network calls go through ChatApi, and ChatService is started, stopped or
 * signalled on the UI scheduler before work returns to the IO scheduler. Messages live in the
 * messages_list table through BriteDatabase. getChat, save and the subscriber list share this
 * object's lock, so reads and updates of the cached chat do not interleave.
 */
package com.fenmetor.joshuaandroid.data.network.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import b6.ChatData;
import b6.Participant;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.data.db.entity.MessageItem;
import com.fenmetor.joshuaandroid.data.network.entity.request.ChatModeChatBody;
import com.fenmetor.joshuaandroid.shared.utils.analytics.ErrorType;
import com.fenmetor.joshuaandroid.utils.UuidUtils;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid.utils.chat.ChatService;
import com.fenmetor.joshuaandroid_base_mobile.utils.CrashlyticsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fenmetor.joshuaandroid.mvp.model.repository.ChatRepository;

import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import o7.TimeRepository;

public class ChatImpl implements ChatRepository {


    private static final String KEY_CHAT = "KEY_CHAT_1.7.0.1007000";
    private static final String TAG = "ChatImpl";

    private final Context mContext;
    private final Gson mGson;
    private final SharedPreferences mSharedPreferences;
    private final Scheduler mIOScheduler;
    private final Scheduler mUIScheduler;
    /**
     * Null until the first getChat; after that only save replaces it.
     */
    private volatile ChatData mChatData;
    /**
     * Held as weak references, so an emitter whose subscriber is gone can be collected. emitChat
     * prunes cleared or disposed entries.
     */
    private final List<WeakReference<ObservableEmitter<ChatData>>> mChatsEmitters = new ArrayList<>();
    private final ChatApi mModel;
    private final TimeRepository mActualTimeRepo;
    private final BriteDatabase mDatabase;
    private final UuidProvider mUuidProvider;
    private final AnalyticsTracker mIAnalitycsTracker;


    public ChatImpl(Context context, UuidProvider uuidProvider, Gson gson, SharedPreferences sharedPreferences,
                    ChatApi model, AnalyticsTracker analitycsTracker,
                    BriteDatabase database, TimeRepository actualTimeRepo, Scheduler ioScheduler, Scheduler uiScheduler) {
        mContext = context;
        mUuidProvider = uuidProvider;
        mGson = gson;
        mSharedPreferences = sharedPreferences;
        mModel = model;
        mIAnalitycsTracker = analitycsTracker;
        mDatabase = database;
        mActualTimeRepo = actualTimeRepo;
        mIOScheduler = ioScheduler;
        mUIScheduler = uiScheduler;
    }

    /**
     * Completes each emitter still active and empties the list, so existing subscribeToChat
     * streams end and later saves reach only new subscribers.
     */
    private synchronized void disposeChatSubcribers() {
        final Iterator<WeakReference<ObservableEmitter<ChatData>>> i = mChatsEmitters.iterator();
        while (i.hasNext()) {
            ObservableEmitter<ChatData> emitter = i.next().get();
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onComplete();
            }
            i.remove();
        }
    }

    /**
     * Sends the current chat to each live emitter and drops dead references. It runs under the
     * lock taken by save, so getChat returns the value just saved.
     */
    private synchronized void emitChat() {
        final Iterator<WeakReference<ObservableEmitter<ChatData>>> i = mChatsEmitters.iterator();
        while (i.hasNext()) {
            ObservableEmitter<ChatData> emitter = i.next().get();

            if (emitter != null && !emitter.isDisposed()) {
                final ChatData value = getChat();
                new StringBuilder().append("emitChat ").append(value);
                emitter.onNext(value);
            } else {
                i.remove();
            }
        }
    }


    /**
     * A missing, empty or unparsable stored string yields ChatData.createDefault() instead of an
     * exception.
     */
    private ChatData getFromSharedPrefs() {
        final String json = mSharedPreferences.getString(KEY_CHAT, null);
        if (TextUtils.isEmpty(json)) {
            return ChatData.createDefault();
        }

        try {
            return mGson.fromJson(json, ChatData.class);
        } catch (Exception e) {
            return ChatData.createDefault();
        }
    }

    /**
     * Fetches participants for the current enter code. The chat is read again when the list
     * arrives and then saved with the new list, so any saved change to the chat is kept.
     */
    private Single<List<Participant>> updateChatUsers() {
        // getChat runs when this method is called, not on subscription, so the enter code used is
        // the one current at that moment.
        return Single.just(getChat())
                .flatMap(chat ->
                        mModel.getChatParticipants(UuidUtils.getUuid(mContext), chat.enterCode()))
                .map(interlocutors -> {
                    // Holding the lock makes reading the chat and saving it with the new list one
                    // step, so another thread's save cannot fall between them.
                    synchronized (ChatImpl.this) {
                        save(getChat().withInterlocutors(interlocutors));
                    }
                    return interlocutors;
                });
    }

    @Override
    public Single<ChatData> connect(ChatData chat) {
        // The server answers with the enter code. Only that code is stored, merged into the cached
        // chat; the name and language saved are the cached ones, not the argument's.
        return mModel.connectChat(UuidUtils.getUuid(mContext), chat.name(), chat.langCode(), chat.enterCode())
                .map(s -> getChat().withEnterCode(s))
                .observeOn(mUIScheduler)
                .doOnSuccess(s -> ChatService.start(mContext))
                .observeOn(mIOScheduler)
                .map(this::save)
                .doOnError(throwable -> {
                    // Reporting only: the error still reaches the subscriber, and nothing is
                    // saved.
                    CrashlyticsUtils.logThrowableToCrashlytics("ChatImpl_connect", throwable);
                    mIAnalitycsTracker.trackError("ChatImpl_connect", throwable, ErrorType.EXCEPTION);
                });
    }

    @Override
    public Single<ChatData> createChat(ChatData chat) {
        // Unlike connect, the service starts before the returned enter code is merged and saved.
        return mModel.createChat(UuidUtils.getUuid(mContext), chat.name(), chat.langCode())
                .observeOn(mUIScheduler)
                .doOnSuccess(s -> ChatService.start(mContext))
                .observeOn(mIOScheduler)
                .map(s -> getChat().withEnterCode(s))
                .map(this::save)
                .doOnError(throwable -> {
                    CrashlyticsUtils.logThrowableToCrashlytics("ChatImpl_createChat", throwable);
                    mIAnalitycsTracker.trackError("ChatImpl_createChat", throwable, ErrorType.EXCEPTION);
                });
    }

    /**
     * Loads from preferences on first use; later calls return the cached instance.
     */
    @Override
    public synchronized ChatData getChat() {
        if (mChatData == null) {
            mChatData = getFromSharedPrefs();
        }
        return mChatData;
    }

    @Override
    public Observable<List<MessageItem>> getMessages() {
        // Live query: BriteDatabase re-runs it and emits a fresh newest-first list whenever the
        // table changes through it, such as the insert in sendMessage or the delete in leave.
        final Observable<List<MessageItem>> stateChats = mDatabase.createQuery(MessageItem.TABLE, MessageItem.QUERY_ALL)
                .mapToList(MessageItem.MAPPER);
        return stateChats;
    }

    @Override
    public Intent getNetworkAvailableIntent() {
        // Returns an empty Intent when online, or the network settings intent when offline.
        Intent intent = new Intent();
        if (!NetworkUtils.isOnline(mContext)) {
            intent = NetworkUtils.getNetworkSettingsIntent();
        }
        return intent;
    }

    @Override
    public Observable<List<Participant>> getParticipants() {

        // Emits the participants of the current chat, loaded if needed, before the fresh list.
        final Observable<List<Participant>> placeholderSource = Observable.just(getChat())
                .map(ChatData::interlocutors);
        // concat subscribes to the fetch only after the cached list is emitted; a fetch error ends
        // the stream after that first list.
        final Observable<List<Participant>> fresh = updateChatUsers().toObservable();

        return Observable.concat(placeholderSource, fresh);
    }

    @Override
    public int isChatAvailable(ChatMode chatMode) {
        // A null mode gives the not-available message resource id; 0 means the chat is available.
        if (chatMode == null) {
            return R.string.error_chat_is_not_available;
        }
        return 0;
    }

    @Override
    public Single<Boolean> isChatOpenForWritingMode() {
        // Writing is allowed when there is no presenter or the current user is the presenter.
        final ChatModeChatBody chatMode = getChat().serverChatMode();
       final boolean hasRepresenter = chatMode.getRepresenter();
        // A missing presenter id becomes an empty string. With a presenter set, id u1 and own id
        // u2, the result is false; with no presenter it is true whatever the ids.
        final String representerId = chatMode.getRepresenterUserId() != null ? chatMode.getRepresenterUserId() : "";
        final String ownId = mUuidProvider.getUuid();

        final boolean result =  !hasRepresenter || TextUtils.equals(representerId, ownId);
        return Single.just(result);
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isOnline(mContext);
    }

    @Override
    public Single<Boolean> leave() {
        // Steps run in order: stop the service, delete every message (a null where clause matches
        // all rows), tell the server, end subscribers, then reset and save the chat. A failed
        // leave request is turned into TRUE so the local reset still happens. Subscribers are
        // removed before save, so the reset chat is not pushed to them.
        return Single.just(mDatabase)
                .observeOn(mUIScheduler)
                .doOnSuccess(s -> ChatService.stop(mContext))
                .observeOn(mIOScheduler)
                .map(db -> db.delete(MessageItem.TABLE, null))
                .flatMap(s -> mModel.leaveChat(UuidUtils.getUuid(mContext))
                        .onErrorReturn(throwable -> Boolean.TRUE))
                .doOnSuccess(s -> disposeChatSubcribers())
                .map(s -> getChat().withEnterCode("")
                        .withInterlocutors(new ArrayList<>())
                        .withServerChatMode(new ChatModeChatBody()))
                .map(this::save)
                .map(s -> Boolean.TRUE);
    }

    @Override
    public Single<Boolean> lock(boolean isLock) {
        // Acts only when the stored close flag differs from isLock, and then ChatService gets the
        // negated flag, which equals isLock. For example, close false with isLock true sends true.
        // When they already match, the empty result becomes TRUE with no call, and the stored flag
        // is not changed here.
        return Single.just(getChat())
                .filter(chat -> chat.serverChatMode().getClose() != isLock)
                .observeOn(mUIScheduler)
                .doOnSuccess(chatData -> ChatService.lock(mContext, !chatData.serverChatMode().getClose()))
                .observeOn(mIOScheduler)
                .map(s -> Boolean.TRUE)
                .toSingle(Boolean.TRUE);
    }

    @Override
    public Single<Boolean> presenter(boolean isPresenter) {
        // Same pattern as lock for the presenter flag: when the filter passes, the negated stored
        // flag equals isPresenter.
        return Single.just(getChat())
                .filter(chat -> chat.serverChatMode().getRepresenter() != isPresenter)
                .observeOn(mUIScheduler)
                .doOnSuccess(chatData -> ChatService.presenter(mContext, !chatData.serverChatMode().getRepresenter()))
                .observeOn(mIOScheduler)
                .map(s -> Boolean.TRUE)
                .toSingle(Boolean.TRUE);
    }

    @Override
    public synchronized ChatData save(ChatData data) {
        final String json = mGson.toJson(data);
        new StringBuilder().append("save = ").append(json);
        mSharedPreferences.edit().putString(KEY_CHAT, json).apply();
        mChatData = data;
        emitChat();
        return mChatData;
    }

    @Override
    public Single<Boolean> sendMessage(String message) {

        // The chat and timestamp are captured when sendMessage is called, not when the Single is
        // subscribed.
        final ChatData chatData = getChat();
        final long timeStamp = mActualTimeRepo.getTime();

        return Single.just(message)
                .map(mess -> {
                             // The label is the device uuid followed by the timestamp, so uuid abc
                             // at time 1234 gives abc1234. The message is stored as own and not
                             // yet sent. With the UNIQUE label and CONFLICT_REPLACE, a second
                             // message with the same timestamp replaces the first row.
                             final MessageItem messageItem = MessageItem.builder()
                                     .langCode(chatData.langCode())
                                     .personName(chatData.name())
                                     .timestamp(timeStamp)
                                     .text(mess)
                                     .label(UuidUtils.getUuid(mContext) + timeStamp)
                                     .isOwn(true)
                                     .isSent(false)
                                     .isSystem(false)
                                     .messType(MessageItem.MessType.SIMPLE)
                                     .build();
                             return messageItem;
                         }
                )
                .doOnSuccess(s -> mDatabase.insert(MessageItem.TABLE, MessageItem.builderCV().messageItem(s).build(), SQLiteDatabase.CONFLICT_REPLACE))
                .observeOn(mUIScheduler)
                .doOnSuccess(s -> ChatService.sendMessage(mContext, s))
                .observeOn(mIOScheduler)
                .map(s -> Boolean.TRUE);
    }

    @Override
    public Observable<ChatData> subscribeToChat() {
        // Each subscriber first gets the current chat, then its emitter is registered under the
        // lock so later saves reach it. Once disposed, emitChat prunes it on the next save.
        return Observable.create(e -> {
            if (!e.isDisposed()) {
                e.onNext(getChat());
                synchronized (ChatImpl.this) {
                    mChatsEmitters.add(new WeakReference<>(e));
                }
            }
        });
    }
}
