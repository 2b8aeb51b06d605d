package com.fenmetor.joshuaandroid.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Type of a conference chat socket message. Each message carries its type as the number of
 * {@link #getType()} under "type"; incoming ones are read through the serialized names.
 * <ul>
 * <li>PING: keep-alive sent every few seconds; the answer carries the room's current modes.</li>
 * <li>OUTPUT_MESSAGE: a message written on this device; the server acknowledges it with the same
 * type, uuid and time.</li>
 * <li>INPUT_MESSAGE: a message of another member; confirmed with INPUT_ANSWER.</li>
 * <li>CHAT_MODE: a lock/presenter mode change asked by this device, and its answer.</li>
 * <li>CHAT_MODE_INPUT: a mode change made by another member.</li>
 * <li>HISTORY: request for the messages since a time, and the answer; confirmed with
 * HISTORY_ANSWER.</li>
 * <li>END_CHAT: the room was closed.</li>
 * <li>JOIN_CHAT / LEAVE_CHAT: a member came or went.</li>
 * </ul>
 */
public enum ChatMessageType {
    /**
     * Each serialized name is the decimal string of the constructor number; keep them equal or
     * read and sent types disagree. With Gson, a type missing here reads as null.
     */
    @SerializedName("1")
    PING(1),
    @SerializedName("2")
    OUTPUT_MESSAGE(2),
    @SerializedName("3")
    INPUT_MESSAGE(3),
    @SerializedName("4")
    INPUT_ANSWER(4),
    @SerializedName("5")
    CHAT_MODE(5),
    @SerializedName("6")
    CHAT_MODE_INPUT(6),
    @SerializedName("7")
    HISTORY(7),
    @SerializedName("8")
    HISTORY_ANSWER(8),
    @SerializedName("9")
    END_CHAT(9),
    @SerializedName("10")
    JOIN_CHAT(10),
    @SerializedName("11")
    LEAVE_CHAT(11);

    /**
     * This number travels on the socket; changing one breaks messages exchanged with the server.
     */
    private final int mType;

    ChatMessageType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
