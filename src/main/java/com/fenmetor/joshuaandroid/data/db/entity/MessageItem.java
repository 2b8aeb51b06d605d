/*
 * Defines an immutable chat message value built through AutoValue, along with the SQLite schema
 * and queries for the messages_list table that stores it. Rows come back through MAPPER, which
 * fills the builder from a cursor, and go in through ContentValuesBuilder, which turns a message
 * into column values. Both use the same column name constants, so a renamed or added column must
 * change in both and in CREATE_TABLE. MessType stores the kind of message as an integer code, and
 * both directions fall back to SIMPLE when a type is missing or unknown.
 */
package com.fenmetor.joshuaandroid.data.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import p8.RowMapper;

import u7.Entity;

import static r5.CursorUtils.getBoolean;
import static r5.CursorUtils.getInt;
import static r5.CursorUtils.getLong;
import static r5.CursorUtils.getString;

@AutoValue
public abstract class MessageItem implements Serializable, Entity {
    public static final String TABLE = "messages_list";
    private static final String ID = "_id";
    private static final String TEXT = "text";
    private static final String PERSON_NAME = "PERSON_NAME";
    private static final String TIMESTAMP = "TIMESTAMP";
    private static final String LABEL = "LABEL";
    private static final String LANG_CODE = "LANG_CODE";
    private static final String IS_OWN = "IS_OWN";
    public static final String IS_SYSTEM = "IS_SYSTEM";
    private static final String IS_SENT = "IS_SENT";
    private static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    /**
     * LABEL is UNIQUE, so inserting a label already in the table conflicts. Under a replace
     * conflict policy the older row is replaced rather than a second copy being kept.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE +
                    "(" +
                    ID + " INTEGER NOT NULL PRIMARY KEY," +
                    TEXT + " TEXT NOT NULL," +
                    PERSON_NAME + " TEXT NOT NULL," +
                    LABEL + " TEXT UNIQUE NOT NULL," +
                    LANG_CODE + " TEXT NOT NULL," +
                    IS_OWN + " INTEGER NOT NULL," +
                    TIMESTAMP + " INTEGER NOT NULL," +
                    IS_SYSTEM + " INTEGER NOT NULL," +
                    IS_SENT + " INTEGER NOT NULL," +
                    MESSAGE_TYPE + " INTEGER NOT NULL" +
                    ")";
    /**
     * QUERY_ALL and QUERY_LAST both sort newest first by TIMESTAMP, so QUERY_LAST yields the
     * single most recent row.
     */
    public static String QUERY_ALL = "SELECT * FROM " + TABLE + " order by "+TIMESTAMP + " DESC";
    public static String QUERY_LABEL = "SELECT * FROM " + TABLE + " where "+LABEL + " = ? LIMIT 1";
    public static String QUERY_LAST = "SELECT * FROM " + TABLE + " order by "+TIMESTAMP + " DESC LIMIT 1";
    /**
     * Picks the newest message whose IS_OWN flag is not 1, that is, the newest one not marked as
     * written by this user.
     */
    public static String QUERY_HISTORY_LAST = "SELECT * FROM " + TABLE + " where "+IS_OWN +" <> 1 " + " ORDER BY " + TIMESTAMP + " DESC LIMIT 1";
    /**
     * Selects every row whose IS_SENT flag is not 1, meaning messages stored locally but not yet
     * marked as sent.
     */
    public static String QUERY_NOT_SENT = "SELECT * FROM " + TABLE + " where "+IS_SENT + " <> 1";
    private static final long serialVersionUID = 0L;

    /**
     * Builds a message from the cursor's current row, reading each field by its column name
     * constant. The stored type code goes through MessType.getType, so a code outside the enum
     * becomes SIMPLE.
     */
    public static final RowMapper<Cursor, MessageItem> MAPPER = cursor -> builder()
            .id(getLong(cursor, ID))
            .timestamp(getLong(cursor, TIMESTAMP))
            .text(getString(cursor, TEXT))
            .personName(getString(cursor, PERSON_NAME))
            .label(getString(cursor, LABEL))
            .langCode(getString(cursor, LANG_CODE))
            .isOwn(getBoolean(cursor, IS_OWN))
            .isSystem(getBoolean(cursor,IS_SYSTEM))
            .isSent(getBoolean(cursor,IS_SENT))
            .messType(MessType.getType(getInt(cursor,MESSAGE_TYPE)))
            .build();

    /**
     * Nullable, so a message can be built and inserted without a row id having been set.
     */
    @Nullable
    public abstract Long id();

    public abstract long timestamp();

    public abstract String text();

    public abstract String personName();

    public abstract String label();

    public abstract String langCode();

    public abstract boolean isOwn();

    public abstract boolean isSystem();

    public abstract boolean isSent();

    public abstract MessType messType();

    abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_MessageItem.Builder();
    }

    public static ContentValuesBuilder builderCV() {
        return new ContentValuesBuilder();
    }

    /**
     * Each with-method copies every field through toBuilder and changes one flag, leaving the
     * original instance as it was.
     */
    public MessageItem withOwn(boolean own) {
        return toBuilder().isOwn(own)
                .build();
    }

    public MessageItem withSent(boolean sent) {
        return toBuilder().isSent(sent)
                .build();
    }

    public MessageItem withSystem(boolean system) {
        return toBuilder().isSystem(system)
                .build();
    }

    /**
     * Every setter writes into the same ContentValues instance and returns this. build hands out
     * that instance itself, so setter calls made after build still change it.
     */
    public static final class ContentValuesBuilder {

        private final ContentValues values = new ContentValues();

        public ContentValuesBuilder id(Long id){
            values.put(ID, id);
            return this;
        }

        public ContentValuesBuilder timestamp(long value) {
            values.put(TIMESTAMP, value);
            return this;
        }

        public ContentValuesBuilder text(String value) {
            values.put(TEXT, value);
            return this;
        }

        public ContentValuesBuilder personName(String value) {
            values.put(PERSON_NAME, value);
            return this;
        }

        public ContentValuesBuilder label(String value) {
            values.put(LABEL, value);
            return this;
        }

        public ContentValuesBuilder langCode(String value) {
            values.put(LANG_CODE, value);
            return this;
        }

        public ContentValuesBuilder isOwn(boolean value) {
            // ContentValues keeps the Boolean, and SQLite stores it as 1 or 0 in the INTEGER
            // column; the <> 1 queries compare against that.
            values.put(IS_OWN, value);
            return this;
        }

        public ContentValuesBuilder isSystem(boolean value) {
            values.put(IS_SYSTEM, value);
            return this;
        }

        public ContentValuesBuilder isSent(boolean value) {
            values.put(IS_SENT, value);
            return this;
        }
        /**
         * Null falls back to SIMPLE before the code is stored, so the NOT NULL MESSAGE_TYPE column
         * gets a value; USER_LEAVE_CHAT, for example, is written as 2.
         */
        public ContentValuesBuilder messType(MessType value) {
            if (value == null) {
                value = MessType.SIMPLE;
            }
            values.put(MESSAGE_TYPE, value.getStatus());
            return this;
        }

        /**
         * Copies all ten fields of a message, including a null id when the message has none.
         */
        public ContentValuesBuilder messageItem(MessageItem value) {
            id(value.id());
            timestamp(value.timestamp());
            text(value.text());
            personName(value.personName());
            label(value.label());
            langCode(value.langCode());
            isOwn(value.isOwn());
            isSystem(value.isSystem());
            isSent(value.isSent());
            messType(value.messType());
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

    /**
     * The table holds each constant's own code, not its ordinal, so reordering constants keeps old
     * rows readable as long as the codes stay the same.
     */
    public enum MessType {
        SIMPLE(0),
        USER_JOIN_CHAT(1),
        USER_LEAVE_CHAT(2),
        USER_ENTER_CHAT(3);
        final int mStatus;

        MessType(int status) {
            mStatus = status;
        }

        /**
         * Linear search for a matching code: 3 returns USER_ENTER_CHAT, while a code that matches
         * nothing, such as 7, returns SIMPLE instead of null.
         */
        public static MessType getType(int type) {
            for (MessType mess:MessType.values()) {
                if (mess.getStatus() == type) {
                    return mess;
                }
            }
            return SIMPLE;
        }

        public int getStatus() {
            return mStatus;
        }
    }


    /**
     * AutoValue generates the implementation; build throws if any property other than id was left
     * unset.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder id(@Nullable Long id);

        public abstract Builder timestamp(long value);

        public abstract Builder text(String value);

        public abstract Builder personName(String value);

        public abstract Builder label(String value);

        public abstract Builder langCode(String value);

        public abstract Builder isOwn(boolean value);

        public abstract Builder isSystem(boolean value);

        public abstract Builder isSent(boolean value);

        public abstract Builder messType(MessType value);

        public abstract MessageItem build();
    }
}
