package com.fenmetor.joshuaandroid.mvp.model.da;

import android.content.Intent;

import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * The conference chat: the current {@link ChatData} (kept across restarts), its messages and
 * members, and the actions that go through the chat server and the chat service.
 */
public interface ChatDataSource {

    /**
     * Creates a room named after data's name and language, starts the chat service and saves the
     * chat with the new room code.
     */
    Single<ChatData> createChat(ChatData data);

    /**
     * Joins the room data.enterCode(), starts the chat service and saves the chat.
     */
    Single<ChatData> connect(ChatData data);

    /**
     * The chat's messages, newest first; emits again on every change.
     */
    Observable<List<MessageItem>> getMessages();

    /**
     * The stored members first, then the list fetched from the server (which is saved too).
     */
    Observable<List<ChatInterlocutor>> getParticipants();

    /**
     * The current chat at once and after every save; completes when the user leaves.
     */
    Observable<ChatData> subscribeToChat();

    /**
     * Stops the chat service, deletes the messages, leaves the room on the server and resets the
     * stored chat.
     */
    Single<Boolean> leave();

    /**
     * Stores the text as the user's own (not yet sent) message and hands it to the chat service.
     */
    Single<Boolean> sendMessage(String text);

    /**
     * Asks the server to turn presenter mode on or off; nothing is sent when it already is.
     */
    Single<Boolean> presenter(boolean presenter);

    /**
     * Asks the server to lock or unlock the room; nothing is sent when it already is.
     */
    Single<Boolean> lock(boolean lock);

    /**
     * Whether the device is online. When it is not, getNetworkAvailableIntent gives the settings
     * screen to send the user to.
     */
    boolean isNetworkAvailable();

    /**
     * The system network settings screen when offline, otherwise an empty intent.
     */
    Intent getNetworkAvailableIntent();

    /**
     * 0 when a chat of this mode can be used, otherwise the id of the error text to show.
     */
    int isChatAvailable(ChatMode chatMode);

    /**
     * False while presenter mode is on and someone else is the presenter.
     */
    Single<Boolean> isChatOpenForWritingMode();

    /**
     * The stored chat as it is now, without waiting for a save. Use subscribeToChat to follow
     * later changes as well.
     */
    ChatData getChat();

    /**
     * Stores the chat, notifies the subscribers and returns it.
     */
    ChatData save(ChatData chatData);
}
