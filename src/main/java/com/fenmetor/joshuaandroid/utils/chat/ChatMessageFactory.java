package com.fenmetor.joshuaandroid.utils.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.fenmetor.joshuaandroid.constants.ChatMessageType;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.BaseMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.HistoryDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.InputMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.PingMessageDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.HistoryAnswerBody;
import com.fenmetor.joshuaandroid.mvp.model.request.HistoryChatBody;
import com.fenmetor.joshuaandroid.mvp.model.request.HistoryMessageAnswerBody;
import com.fenmetor.joshuaandroid.mvp.model.request.InputAnswerBody;
import com.fenmetor.joshuaandroid.mvp.model.request.MessageChatBody;
import com.fenmetor.joshuaandroid.mvp.model.request.PingChatBody;
import com.fenmetor.joshuaandroid.mvp.model.request.PresenterModeChatBody;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON of the conference chat socket. Every frame is one JSON object with a numeric "type"
 * ({@link ChatMessageType}) and the sender's "uuid"; a frame sent by the app ends with a 0x7F byte
 * (added by the chat service), and several messages may come in one frame separated by it.
 * Outgoing messages are identified by uuid + time, which is also the label of the stored
 * {@link MessageItem}, so the server's acknowledgement finds its row again.
 */
public final class ChatMessageFactory {

    /**
     * Separates messages inside one frame.
     */
    public static final char MESSAGE_SEPARATOR = (char) 127;

    /**
     * Static helpers only. There are no instances.
     */
    private ChatMessageFactory() {
    }

    //region incoming

    /**
     * The non-empty messages of one frame, in order.
     */
    public static Observable<String> splitMessage(String frame) {
        return Observable.fromIterable(split(frame));
    }

    static List<String> split(String frame) {
        List<String> parts = new ArrayList<>();
        // A null frame yields an Observable that completes with nothing.
        if (frame == null) {
            return parts;
        }
        for (String part : frame.split(String.valueOf(MESSAGE_SEPARATOR))) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }

    /**
     * Type and error of a message, to decide how to read the rest.
     */
    public static Single<BaseMessageDTO> parseBaseMessage(Gson gson, String message) {
        return parse(gson, message, BaseMessageDTO.class);
    }

    /**
     * A ping answer, or the acknowledgement of an own message (OUTPUT_MESSAGE).
     */
    public static Single<PingMessageDTO> parsePing(Gson gson, String message) {
        return parse(gson, message, PingMessageDTO.class);
    }

    /**
     * The answer to this device's mode change.
     */
    public static Single<PingMessageDTO> parseMode(Gson gson, String message) {
        // Same shape as a ping. Separate methods let callers name the message type they are
        // reading.
        return parse(gson, message, PingMessageDTO.class);
    }

    /**
     * A mode change made by another member.
     */
    public static Single<PingMessageDTO> parseModeInput(Gson gson, String message) {
        return parse(gson, message, PingMessageDTO.class);
    }

    public static Single<PingMessageDTO> parseEndChat(Gson gson, String message) {
        return parse(gson, message, PingMessageDTO.class);
    }

    /**
     * A message of another member, or a member joining or leaving.
     */
    public static Single<InputMessageDTO> parseInputMessage(Gson gson, String message) {
        return parse(gson, message, InputMessageDTO.class);
    }

    public static Single<HistoryDTO> parseHistory(Gson gson, String message) {
        return parse(gson, message, HistoryDTO.class);
    }

    /**
     * Fails (rather than emitting null) when the text is empty or not a JSON object.
     */
    private static <T> Single<T> parse(Gson gson, String message, Class<T> type) {
        return Single.fromCallable(() -> {
            // Gson returns null for empty or blank text and throws on malformed JSON. Either way
            // the Single fails.
            T value = gson.fromJson(message, type);
            if (value == null) {
                throw new IllegalArgumentException("Empty chat message");
            }
            return value;
        });
    }

    //endregion

    //region outgoing

    public static String createPing(Context context, Gson gson, long time) {
        return gson.toJson(new PingChatBody(ChatMessageType.PING.getType(), time, uuid(context)));
    }

    /**
     * The user's own message; its time is the item's timestamp, so uuid + time equals the label.
     */
    public static String createChatMessage(Context context, Gson gson, MessageItem messageItem) {
        // The time must be the item's timestamp. The stored label is uuid + timestamp, and the
        // acknowledgement is matched by it.
        return gson.toJson(new MessageChatBody(ChatMessageType.OUTPUT_MESSAGE.getType(),
                messageItem.timestamp(), uuid(context), messageItem.text()));
    }

    public static String createLockMode(Context context, Gson gson, long time, boolean on) {
        // Only one of the two flags is set. Gson skips null fields by default, so only the changed
        // mode is sent.
        return gson.toJson(new PresenterModeChatBody(ChatMessageType.CHAT_MODE.getType(), time, uuid(context),
                on, null));
    }

    public static String createPresenterMode(Context context, Gson gson, long time, boolean on) {
        return gson.toJson(new PresenterModeChatBody(ChatMessageType.CHAT_MODE.getType(), time, uuid(context),
                null, on));
    }

    /**
     * Asks for the messages written since timeFrom.
     */
    public static String createHistoryRequest(Context context, Gson gson, long timeFrom) {
        return gson.toJson(new HistoryChatBody(ChatMessageType.HISTORY.getType(), timeFrom, uuid(context)));
    }

    /**
     * Confirms the history messages that were stored.
     */
    public static String createHistoryAnswer(Context context, Gson gson, List<HistoryMessageAnswerBody> messages,
                                             long time) {
        return gson.toJson(new HistoryAnswerBody(ChatMessageType.HISTORY_ANSWER.getType(), time, uuid(context),
                messages));
    }

    /**
     * Confirms an incoming message, named by its time and its sender's uuid (its label less the
     * time).
     */
    public static String createInputAnswer(Context context, Gson gson, MessageItem messageItem, long time) {
        // time is when this answer is sent. The item's timestamp names the message being
        // confirmed.
        return gson.toJson(new InputAnswerBody(ChatMessageType.INPUT_ANSWER.getType(), time, uuid(context),
                messageItem.timestamp(), senderUuid(messageItem)));
    }

    static String senderUuid(MessageItem messageItem) {
        String label = messageItem.label() != null ? messageItem.label() : "";
        String time = String.valueOf(messageItem.timestamp());
        // Example: timestamp 1234 and label "abcd1234" give "abcd". A label that does not end with
        // the time is returned whole, and a null label gives "".
        return label.endsWith(time) ? label.substring(0, label.length() - time.length()) : label;
    }

    private static String uuid(Context context) {
        return IdentityUtils.getUuid(context);
    }

    //endregion
}
