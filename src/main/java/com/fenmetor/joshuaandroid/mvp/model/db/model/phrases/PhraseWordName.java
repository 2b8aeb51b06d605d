/*
 * Describes the table of per-language names for phrase words and an immutable value type for its
 * rows. Each row links a word_id to a code and a name. BuilderCV turns a row into ContentValues
 * keyed by the same column constants, and QUERY_ONE_BY_ID_AND_CODE fetches a word's name in one
 * code.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PhraseWordName  {

    public static final String TABLE = "phrase_word_name_table";

    public static final String ID = "_id";
    /**
     * Ties word_id to the word table's _id and indexes word_id and code, the two columns that the
     * joins and lookups filter on.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE + "(" +
                    ID + " INTEGER NOT NULL PRIMARY KEY," +
                    PhraseWordName.WORD_ID + " INTEGER NOT NULL REFERENCES " + PhraseWord.TABLE + "(" + PhraseWord.ID + ")," +
                    PhraseWordName.CODE + " TEXT NOT NULL," +
                    PhraseWordName.NAME + " TEXT NOT NULL); " +
                    "CREATE INDEX " + TABLE + "Index1 ON " + TABLE + " (" + PhraseWordName.WORD_ID + "); " +
                    "CREATE INDEX " + TABLE + "Index2 ON " + TABLE + " (" + PhraseWordName.CODE + ");";

    public static final String WORD_ID = "word_id";
    public static final String CODE = "code";
    public static final String NAME = "name";

     @Nullable public abstract Long id();
     /**
      * Unlike the other properties, wordId is a primitive and not nullable, so build fails unless
      * the builder was given a value.
      */
     public abstract long wordId();
     @Nullable public abstract String code();
     @Nullable public abstract String name();

    public static Builder builder() {
        return new AutoValue_PhraseWordName.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(Long value);
        public abstract Builder wordId(long value);
        public abstract Builder code(String value);
        public abstract Builder name(String value);

        public abstract PhraseWordName build();
    }

    public static final class BuilderCV {
        private final ContentValues values = new ContentValues();

        public ContentValues build() {
            return values;
        }

        /**
         * Copies all four properties into the same map, including an id that may be null.
         */
        public BuilderCV object (PhraseWordName object) {
            id(object.id());
            wordId(object.wordId());
            code(object.code());
            name(object.name());
            return this;
        }

        public BuilderCV wordId(long value) {
            values.put(WORD_ID, value);
            return this;
        }

        public BuilderCV id(Long value) {
            values.put(ID, value);
            return this;
        }

        public BuilderCV code(String value) {
            values.put(CODE, value);
            return this;
        }
        public BuilderCV name(String value) {
            values.put(NAME, value);
            return this;
        }
    }

    public static BuilderCV builderCV() {
        return new BuilderCV();
    }


    /**
     * Binds the word id, then the language code, and returns at most one matching row.
     */
    public static String QUERY_ONE_BY_ID_AND_CODE =
            "SELECT * FROM " + TABLE + " WHERE " + WORD_ID + " = ? AND " + CODE + " = ? " + " LIMIT 1";
}
