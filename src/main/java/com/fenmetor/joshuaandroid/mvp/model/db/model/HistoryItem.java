/*
 * Describes the history_list SQLite table, its column names, its CREATE TABLE statement and
 * ready-made SELECT strings, together with the HistoryItem value stored in it. Rows are read by
 * passing a Cursor to MAPPER, which feeds each column into builder() and builds an item. Items are
 * written by filling a BuilderCV, often through historyItem(), and handing its ContentValues to
 * the database. The with* methods build a new item from toBuilder() with one property replaced.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;
import com.fenmetor.joshuaandroid_base_mobile.constants.Constants;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import io.reactivex.functions.Function;

import java.io.Serializable;

public abstract class HistoryItem implements Serializable {

    private static final long serialVersionUID = 0;

    // Table name
    public static final String TABLE = "history_list";

    // Columns:
    public static final String ID = BaseColumns._ID;
    public static final String SERVER_ID = "server_id";
    private static final String TEXT = "text";
    private static final String TRANSLATION = "translation";
    private static final String IMAGE = "image";
    private static final String RECOGNIZED_IMAGE = "recognized_image";
    private static final String LANG_FROM = "lang_from";
    private static final String LANG_TO = "lang_to";
    public static final String FAVORITE = "favorite";
    private static final String REPETITIONS = "repetitions";
    private static final String TIME = "time";
    public static final long UNEXISTING_SERVER_ID = 0;

    // @formatter:off
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE + '('
            + ID + " INTEGER NOT NULL PRIMARY KEY,"
            + SERVER_ID + " INTEGER,"
            + TEXT + " TEXT NOT NULL,"
            + TRANSLATION + " TEXT NOT NULL,"
            + IMAGE + " TEXT NOT NULL,"
            + RECOGNIZED_IMAGE + " TEXT NOT NULL,"
            + LANG_FROM + " TEXT NOT NULL,"
            + LANG_TO + " TEXT NOT NULL,"
            + REPETITIONS + " INTEGER,"
            + FAVORITE + " INTEGER NOT NULL,"
            + TIME + " INTEGER"
            + ')';

    // queries
    public static String QUERY_FAVORITES = "SELECT * FROM " + HistoryItem.TABLE + " where " + HistoryItem.FAVORITE + " = 1";

    /**
     * Takes one argument, the local _id, and returns at most one row.
     */
    public static String QUERY_ID = "SELECT * FROM " + HistoryItem.TABLE +
            " where " + HistoryItem.ID + " = ? LIMIT 1";

    /**
     * Four positional arguments in this order: lang_from, lang_to, text, translation; it matches
     * on exact equality and does not filter on the favorite column.
     */
    public static String QUERY_SEARCH_FAVORITE = "SELECT * FROM " + HistoryItem.TABLE +
            " where " + HistoryItem.LANG_FROM + " = ? AND " + HistoryItem.LANG_TO + " = ? AND " +
            HistoryItem.TEXT + " = ? AND " + HistoryItem.TRANSLATION + " = ?  LIMIT 1";

    /**
     * Rows whose repetitions is NULL are excluded as well, because NULL > 0 is not true in SQL.
     */
    public static String QUERY_REPETITIONS = "SELECT * FROM " + HistoryItem.TABLE +
            " WHERE " + HistoryItem.REPETITIONS + " > 0";

    /**
     * repetitions < ? - число повторений меньше максимального
     * ? - лимит записей
     */
    public static String QUERY_CARDS = "SELECT * FROM " + HistoryItem.TABLE + " WHERE " +
            HistoryItem.FAVORITE + " = 1 AND " +
            HistoryItem.REPETITIONS + " < ?  AND  LENGTH(" + HistoryItem.TEXT + ") > 0  " +
            "ORDER BY RANDOM() LIMIT ?";

    /**
     * Newest first by time; SQLite sorts NULL below any value, so rows without a time come last in
     * descending order.
     */
    public static String QUERY_ALL_ORDER_BY_TIME_DESC =
            "SELECT * FROM " + HistoryItem.TABLE + " ORDER BY " + HistoryItem.TIME + " DESC";



    /**
     * withServerId widens its int argument to the long serverId; each with* method sets a single
     * property through toBuilder().
     */
    public HistoryItem withRepetitions(int repetitions) {
        return toBuilder().repetitions(repetitions).build();
    }
    public HistoryItem withTime(long time){
        return toBuilder().time(time).build();
    }

    public HistoryItem withFavorite(boolean favorite){
        return toBuilder().favorite(favorite).build();
    }

    public HistoryItem withServerId(int serverId){
        return toBuilder().serverId(serverId).build();
    }

    /**
     * These set the Language objects, not the langCodeTo/langCodeFrom strings that BuilderCV
     * writes to the table.
     */
    public HistoryItem withLangTo(Language langTo){
        return toBuilder().langTo(langTo).build();
    }

    public HistoryItem withLangFrom(Language langFrom){
        return toBuilder().langFrom(langFrom).build();
    }

    public abstract long id();

    public abstract long serverId();

    public abstract String text();

    public abstract String translation();

    public abstract String image();

    public abstract String recognizedImage();

    public abstract String langCodeFrom();

    public abstract String langCodeTo();

    public abstract boolean favorite();

    public abstract int repetitions();

    public abstract long time();

    /**
     * Not backed by a column; MAPPER fills only the langCodeFrom and langCodeTo strings.
     */
    public abstract Language langFrom();

    public abstract Language langTo();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_HistoryItem.Builder();
    }

    public static BuilderCV builderCV() {
        return new BuilderCV();
    }



    // --- Mapping of SQL -> POJO

    @SuppressWarnings("unused")
    public static final Function<Cursor, HistoryItem> MAPPER
            = cursor -> HistoryItem.builder()
            .id(CursorReader.getLong(cursor, HistoryItem.ID))
            .serverId(CursorReader.getLong(cursor, HistoryItem.SERVER_ID))
            .text(CursorReader.getString(cursor, HistoryItem.TEXT))
            .translation(CursorReader.getString(cursor, HistoryItem.TRANSLATION))
            .image(CursorReader.getString(cursor, HistoryItem.IMAGE))
            .recognizedImage(CursorReader.getString(cursor, HistoryItem.RECOGNIZED_IMAGE))
            .langCodeFrom(CursorReader.getString(cursor, HistoryItem.LANG_FROM))
            .langCodeTo(CursorReader.getString(cursor, HistoryItem.LANG_TO))
            .favorite(CursorReader.getBoolean(cursor, HistoryItem.FAVORITE))
            .repetitions(CursorReader.getInt(cursor, HistoryItem.REPETITIONS))
            .time(CursorReader.getLong(cursor, HistoryItem.TIME))
            .build();

    /**
     * Abstract setters for every property, including the two Language properties that have no
     * column.
     */
    public abstract static class Builder {

        public abstract Builder id(long id);
        public abstract Builder serverId(long serverId);
        public abstract Builder text(String text);
        public abstract Builder translation(String translation);
        public abstract Builder image(String image);
        public abstract Builder recognizedImage(String recognizedImage);
        public abstract Builder langCodeFrom(String langCodeFrom);
        public abstract Builder langCodeTo(String langCodeTo);
        public abstract Builder favorite(boolean favorite);
        public abstract Builder repetitions(int repetitions);
        public abstract Builder time(long time);
        public abstract Builder langFrom(Language langFrom);
        public abstract Builder langTo(Language langTo);

        public abstract HistoryItem build();
    }

    /**
     * Builds the ContentValues for writing a row, keyed by the column constants. For an insert,
     * text, translation, image, recognized_image, lang_from, lang_to and favorite must all be
     * present because CREATE_TABLE marks them NOT NULL, while server_id, repetitions and time may
     * be left out.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static final class BuilderCV {

        /**
         * build() returns this same instance, so calls made after build() still change the
         * returned object, and reusing one BuilderCV for a second row carries over keys set for
         * the first.
         */
        private final ContentValues values = new ContentValues();

        public BuilderCV id(long id) {
            values.put(HistoryItem.ID, id);
            return this;
        }

        public BuilderCV serverId(long serverId) {
            values.put(HistoryItem.SERVER_ID, serverId);
            return this;
        }

        public BuilderCV text(String text) {
            values.put(HistoryItem.TEXT, text);
            return this;
        }

        public BuilderCV translation(String translation) {
            values.put(HistoryItem.TRANSLATION, translation);
            return this;
        }

        public BuilderCV image(String image) {
            values.put(HistoryItem.IMAGE, image);
            return this;
        }

        public BuilderCV recognizedImage(String recognizedImage) {
            values.put(HistoryItem.RECOGNIZED_IMAGE, recognizedImage);
            return this;
        }

        public BuilderCV langFrom(String langFrom) {
            values.put(HistoryItem.LANG_FROM, langFrom);
            return this;
        }

        public BuilderCV langTo(String langTo) {
            values.put(HistoryItem.LANG_TO, langTo);
            return this;
        }

        /**
         * Always required
         */
        public BuilderCV favorite(boolean favorite) {
            // ContentValues keeps a Boolean, which SQLite stores as 1 or 0; that is what the "= 1"
            // tests in QUERY_FAVORITES and QUERY_CARDS match.
            values.put(HistoryItem.FAVORITE, favorite);
            return this;
        }

        public BuilderCV repetitions(int repetitions) {
            values.put(HistoryItem.REPETITIONS, repetitions);
            return this;
        }

        public BuilderCV time(long time) {
            values.put(HistoryItem.TIME, time);
            return this;
        }

        /**
         * Copies a whole item; the language columns take the langCode strings, not the Language
         * objects.
         */
        public BuilderCV historyItem(HistoryItem historyItem) {
            // _id is written only when the item's id differs from
            // Constants.UNEXISTING_NEW_DB_ITEM_ID by this equals check; leaving it out lets SQLite
            // assign the INTEGER PRIMARY KEY itself on insert.
            if (!Constants.UNEXISTING_NEW_DB_ITEM_ID.equals(historyItem.id())) {
                this.id(historyItem.id());
            }
            this.serverId(historyItem.serverId());
            this.text(historyItem.text());
            this.translation(historyItem.translation());
            this.image(historyItem.image());
            this.recognizedImage(historyItem.recognizedImage());
            this.langFrom(historyItem.langCodeFrom());
            this.langTo(historyItem.langCodeTo());
            this.favorite(historyItem.favorite());
            this.repetitions(historyItem.repetitions());
            this.time(historyItem.time());
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
