/*
 * Maps rows of the messages_list table to immutable, Serializable MessageItem values and back.
 * MAPPER reads a Cursor row by column name into an AutoValue-built instance, and BuilderCV writes
 * a whole item or single fields into ContentValues. The query strings list messages newest first,
 * find unsent messages, the latest message and the latest message not marked own, and look a
 * message up by its unique label. Boolean flags are stored in INTEGER columns and message kinds as
 * MessType codes, with null or unknown kinds becoming SIMPLE.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.auto.value.AutoValue;
import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;

import io.reactivex.functions.Function;

import java.io.Serializable;

@AutoValue
public abstract class MessageItem implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 0;
    public static final String TABLE = "messages_list";

    private static final String ID = "_id";
    private static final String TIMESTAMP = "TIMESTAMP";
    private static final String TEXT = "text";
    private static final String PERSON_NAME = "PERSON_NAME";
    private static final String LABEL = "LABEL";
    private static final String LANG_CODE = "LANG_CODE";
    private static final String IS_OWN = "IS_OWN";
    /**
     * Public, unlike the other column names, so it can be referenced from outside this class.
     */
    public static final String IS_SYSTEM = "IS_SYSTEM";
    private static final String IS_SENT = "IS_SENT";
    private static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    /**
     * Every column is NOT NULL, so an insert must supply all of them; _id is the exception, since
     * SQLite fills it as the rowid. LABEL is also UNIQUE, so inserting a second message with an
     * existing label violates the constraint.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE + "("
            + ID + " INTEGER NOT NULL PRIMARY KEY,"
            + TEXT + " TEXT NOT NULL,"
            + PERSON_NAME + " TEXT NOT NULL,"
            + LABEL + " TEXT UNIQUE NOT NULL,"
            + LANG_CODE + " TEXT NOT NULL,"
            + IS_OWN + " INTEGER NOT NULL,"
            + TIMESTAMP + " INTEGER NOT NULL,"
            + IS_SYSTEM + " INTEGER NOT NULL,"
            + IS_SENT + " INTEGER NOT NULL,"
            + MESSAGE_TYPE + " INTEGER NOT NULL)";

    /**
     * All messages, newest timestamp first.
     */
    public static String QUERY_ALL = "SELECT * FROM "
            + TABLE +" order by "+ TIMESTAMP + " DESC";

    /**
     * IS_SENT is written as 1 for true and 0 for false, so <> 1 selects the unsent rows.
     */
    public static String QUERY_NOT_SENT = "SELECT * FROM "
            + TABLE +" where "+ IS_SENT + " <> 1";

    public static String QUERY_LAST = "SELECT * FROM "
            + TABLE +" order by "+ TIMESTAMP + " DESC LIMIT 1";

    /**
     * Newest message whose IS_OWN flag is not 1.
     */
    public static String QUERY_HISTORY_LAST = "SELECT * FROM "
            + TABLE +" where "
            + IS_OWN + " <> 1 "
            + " ORDER BY "+ TIMESTAMP + " DESC LIMIT 1";

    /**
     * One argument, the label; LABEL is unique, so at most one row can match.
     */
    public static String QUERY_LABEL = "SELECT * FROM "
            + TABLE + " where " + LABEL + " = ? LIMIT 1";

    public static Builder builder() {
        return new AutoValue_MessageItem.Builder();
    }

    public static BuilderCV builderCV(){
        return new BuilderCV();
    }

    /**
     * Reads the cursor's current row through CursorReader, column by column. MESSAGE_TYPE goes
     * through MessType.getType, so an unknown code becomes SIMPLE.
     */
    public static final Function<Cursor, MessageItem> MAPPER =
            cursor -> builder().id(CursorReader.getLong(cursor,ID))
                    .timestamp(CursorReader.getLong(cursor, TIMESTAMP))
                    .text(CursorReader.getString(cursor, TEXT))
                    .personName(CursorReader.getString(cursor, PERSON_NAME))
                    .label(CursorReader.getString(cursor, LABEL))
                    .langCode(CursorReader.getString(cursor, LANG_CODE))
                    .isOwn(CursorReader.getBoolean(cursor,IS_OWN))
                    .isSystem(CursorReader.getBoolean(cursor,IS_SYSTEM))
                    .isSent(CursorReader.getBoolean(cursor,IS_SENT))
                    .messType(MessType.getType(CursorReader.getInt(cursor,MESSAGE_TYPE)))
                    .build();

    public abstract Long id();

    /**
     * Primitive long, unlike id, so every instance carries a timestamp; the column is NOT NULL as
     * well.
     */
    public abstract long timestamp();

    public abstract String text();

    public abstract String personName();

    public abstract String label();

    public abstract String langCode();

    public abstract boolean isOwn();

    public abstract boolean isSystem();

    public abstract boolean isSent();

    public abstract MessType messType();

    /**
     * Package-private copy into a builder. It backs the with* methods, each of which returns a new
     * instance and leaves this one unchanged.
     */
    abstract Builder toBuilder();

    public MessageItem withSent(final boolean isSent) {
        return toBuilder().isSent(isSent).build();
    }

    public MessageItem withOwn(final boolean isOwn) {
        return toBuilder().isOwn(isOwn).build();
    }

    public MessageItem withSystem(final boolean isSystem) {
        return toBuilder().isSystem(isSystem).build();
    }
    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder id(Long id);
        public abstract Builder timestamp(long timestamp);
        public abstract Builder text(String text);
        public abstract Builder personName(String personName);
        public abstract Builder label(String label);
        public abstract Builder langCode(String langCode);
        public abstract Builder isOwn(boolean isOwn);
        public abstract Builder isSystem(boolean isSystem);
        public abstract Builder isSent(boolean isSent);
        public abstract Builder messType(MessType messType);
        public abstract MessageItem build();
    }

    /**
     * Collects column values for an insert or update; build() returns the internal ContentValues
     * itself, not a copy.
     */
    public static final class BuilderCV {
        private final ContentValues values = new ContentValues();

        public BuilderCV id(Long id) {
            values.put(ID, id);
            return this;
        }

        public BuilderCV timestamp(long timestamp) {
            values.put(TIMESTAMP, timestamp);
            return this;
        }

        public BuilderCV text(String text) {
            values.put(TEXT, text);
            return this;
        }

        public BuilderCV personName(String personName) {
            values.put(PERSON_NAME, personName);
            return this;
        }

        public BuilderCV label(String label) {
            values.put(LABEL, label);
            return this;
        }

        public BuilderCV langCode(String langCode) {
            values.put(LANG_CODE, langCode);
            return this;
        }

        /**
         * ContentValues holds the Boolean, and Android's SQLite binding stores it as 1 or 0, which
         * the <> 1 tests in the queries depend on.
         */
        public BuilderCV isOwn(boolean isOwn) {
            values.put(IS_OWN, isOwn);
            return this;
        }

        public BuilderCV isSystem(boolean isSystem) {
            values.put(IS_SYSTEM, isSystem);
            return this;
        }

        public BuilderCV isSent(boolean isSent) {
            values.put(IS_SENT, isSent);
            return this;
        }

        /**
         * Null is written as SIMPLE, code 0, so this setter never leaves the NOT NULL MESSAGE_TYPE
         * column empty.
         */
        public BuilderCV messType(MessType messType) {
            if(messType == null){
                messType = MessType.SIMPLE;
            }
            values.put(MESSAGE_TYPE, messType.getStatus());
            return this;
        }

        /**
         * Copies every property, including id even when null. A null _id in the values lets SQLite
         * assign a rowid on insert, because _id is an INTEGER PRIMARY KEY.
         */
        public BuilderCV messageItem(MessageItem messageItem){
            id(messageItem.id());
            timestamp(messageItem.timestamp());
            text(messageItem.text());
            personName(messageItem.personName());
            label(messageItem.label());
            langCode(messageItem.langCode());
            isOwn(messageItem.isOwn());
            isSystem(messageItem.isSystem());
            isSent(messageItem.isSent());
            messType(messageItem.messType());
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }


    /**
     * Message kinds, each stored as its integer code in MESSAGE_TYPE. Existing rows refer to these
     * codes, so changing a code changes how those rows read back.
     */
    public enum MessType{
        SIMPLE(0),
        USER_JOIN_CHAT(1),
        USER_LEAVE_CHAT(2),
        USER_ENTER_CHAT(3);

        final int mStatus;

        MessType(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        /**
         * Scans the kinds for the matching code and falls back to SIMPLE: getType(2) gives
         * USER_LEAVE_CHAT, while getType(9) gives SIMPLE.
         */
        public static MessType getType(int typeId){
            for (MessType type: MessType.values()) {
                if(type.getStatus() == typeId){
                    return type;
                }
            }
            return SIMPLE;
        }

    }
}
