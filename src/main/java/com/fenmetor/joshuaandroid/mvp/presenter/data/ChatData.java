package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's current chat: the room code (empty while there is no chat), the user's own name and
 * language, whether the user created the room, the room's members and the modes the server
 * reported. Stored as JSON by the chat repository, so every field must stay Gson-friendly.
 */
@AutoValue
@ValueModel
public abstract class ChatData {

    /**
     * Creates an empty builder; build() needs every property set, which createDefault shows.
     */
    public static Builder builder() {
        return new AutoValue_ChatData.Builder();
    }

    /**
     * No room, no name, the device language, not the owner, no members, conference mode and no
     * server modes set.
     */
    public static ChatData createDefault() {
        // The language comes from the device locale, e.g. "en" for en_US. Each call gets its own
        // new interlocutor list, so two defaults never share one.
        return builder()
                .enterCode("")
                .langCode(Locale.getDefault().getLanguage())
                .name("")
                .isOwner(false)
                .interlocutors(new ArrayList<>())
                .chatMode(ChatMode.CONFERENCE)
                .serverChatMode(new ChatModeChatBody())
                .build();
    }

    /**
     * The room code; empty when the user is in no chat.
     */
    public abstract String enterCode();

    /**
     * The user's language code, e.g. "en".
     */
    public abstract String langCode();

    /**
     * The user's name shown to the other members.
     */
    public abstract String name();

    public abstract boolean isOwner();

    public abstract List<ChatInterlocutor> interlocutors();

    public abstract ChatMode chatMode();

    public abstract ChatModeChatBody serverChatMode();

    /**
     * Package-private, so outside this package a field can change only through the with* methods
     * below.
     */
    abstract Builder toBuilder();

    /**
     * True while the user is in a chat room.
     */
    public boolean isInChat() {
        // Only the length is checked, so a blank code such as " " counts as being in a chat.
        return enterCode().length() > 0;
    }

    /**
     * Each with* method builds a new ChatData with one field replaced; the receiver is left as it
     * was.
     */
    public ChatData withEnterCode(String enterCode) {
        return toBuilder().enterCode(enterCode).build();
    }

    public ChatData withLangCode(String langCode) {
        return toBuilder().langCode(langCode).build();
    }

    public ChatData withName(String name) {
        return toBuilder().name(name).build();
    }

    public ChatData withOwner(boolean isOwner) {
        return toBuilder().isOwner(isOwner).build();
    }

    /**
     * The given list is handed to the builder as is, so the caller should not change it
     * afterwards.
     */
    public ChatData withInterlocutors(List<ChatInterlocutor> interlocutors) {
        return toBuilder().interlocutors(interlocutors).build();
    }

    public ChatData withChatMode(ChatMode chatMode) {
        return toBuilder().chatMode(chatMode).build();
    }

    public ChatData withServerChatMode(ChatModeChatBody serverChatMode) {
        return toBuilder().serverChatMode(serverChatMode).build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder enterCode(String enterCode);

        public abstract Builder langCode(String langCode);

        public abstract Builder name(String name);

        public abstract Builder isOwner(boolean isOwner);

        public abstract Builder interlocutors(List<ChatInterlocutor> interlocutors);

        public abstract Builder chatMode(ChatMode chatMode);

        public abstract Builder serverChatMode(ChatModeChatBody serverChatMode);

        public abstract ChatData build();
    }
}
