/*
 * Describes the phrasebook word table and an immutable value type for its rows, plus raw SQL that
 * creates the table, counts words and reads words joined with their per-language names from
 * PhraseWordName's table. Rows are read into PhraseWord through the AutoValue Builder. Writes go
 * through BuilderCV, which fills ContentValues under the same column constants the SQL uses. Both
 * read queries return one row per word name whose code matches the bound language code, so a word
 * with no name in that code is absent from the result.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Comparator;
import java.util.List;

@AutoValue
public abstract class PhraseWord {

    public static final String TABLE = "phrase_word_table";

    public static final String ID = "_id";
    /**
     * Creates the table with a foreign key from category_id to the category table's _id, then a
     * second statement that indexes category_id for the per-category lookups below.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE + "(" +
                    ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    PhraseWord.IS_FAVORITE + " INTEGER NOT NULL," +
                    PhraseWord.CATEGORY_ID + " INTEGER NOT NULL REFERENCES phrase_category_table(_id)); " +
                    "CREATE INDEX " + TABLE + "Index1 ON " + TABLE + " (" + PhraseWord.CATEGORY_ID + ");";

    public static final String CATEGORY_ID = "category_id";

    public static final String IS_FAVORITE = "is_favorite";

    @Nullable
    public abstract  Long id();
    @Nullable
    public abstract Long categoryId();
    @Nullable
    public abstract Boolean favorite();

    @Nullable
    public abstract String word();
    @Nullable
    public abstract String translation();

    @Nullable
    public abstract List<PhraseWordName> phraseWordNames();

    /**
     * Orders words by ascending id by casting the difference of the two ids to int; both ids must
     * be non-null, because unboxing a null Long throws.
     */
    public static final Comparator<PhraseWord> WORD_COMPARATOR =
            (o1, o2) -> (int) (o1.id()-o2.id());


    // region builder
    public static Builder builder() {
        return new AutoValue_PhraseWord.Builder();
    }
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(Long id);
        public abstract Builder categoryId(Long valueId);
        public abstract Builder favorite(Boolean favorite);
        public abstract Builder word(String word);
        public abstract Builder translation(String translation);
        public abstract Builder phraseWordNames(List<PhraseWordName> phraseWordNames);

        public abstract PhraseWord build();
    }

    abstract Builder toBuilder();

    /**
     * Equality uses only id, translation and favorite, and hashCode below uses the same three. Two
     * words that differ only in word text, category or names are therefore equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhraseWord that = (PhraseWord) o;

        if (id() != null ? !id().equals(that.id()) : that.id() != null) return false;
        if (translation() != null ? !translation().equals(that.translation()) : that.translation() != null) return false;
        return favorite() != null ? favorite().equals(that.favorite()) : that.favorite() == null;

    }

    @Override
    public int hashCode() {
        int result = id() != null ? id().hashCode() : 0;
        result = 31 * result + (translation() != null ? translation().hashCode() : 0);
        result = 31 * result + (favorite() != null ? favorite().hashCode() : 0);
        return result;
    }

    /**
     * Returns a modified copy through toBuilder and leaves the receiver unchanged; withTranslation
     * below works the same way.
     */
    public PhraseWord withFavorite(Boolean favorite) {
        return toBuilder().favorite(favorite).build();
    }

    public PhraseWord withTranslation(String validTranslation) {
        return toBuilder().translation(validTranslation).build();
    }
    //endregion

    public static final class BuilderCV {
        /**
         * build hands out this same map, so setters called after build also change the
         * ContentValues already returned.
         */
        private final ContentValues values = new ContentValues();

        public ContentValues build() {
            return values;
        }

        public BuilderCV id(long value) {
            values.put(ID, value);
            return this;
        }

        public BuilderCV categoryId(long value) {
            values.put(CATEGORY_ID, value);
            return this;
        }

        public BuilderCV favorite(boolean value) {
            values.put(IS_FAVORITE, value);
            return this;
        }
    }

    public static BuilderCV builderCV() {
        return new BuilderCV();
    }

    /**
     * Takes one argument, the category id, and counts that category's words in every language.
     */
    public static String QUERY_WORDS_COUNT =
            "SELECT COUNT(*) FROM " + TABLE + " WHERE " + TABLE + "." + CATEGORY_ID + " = ?";

    /**
     * Binds the category id first and the language code second; rows are ordered by the name
     * table's _id.
     */
    public static String QUERY_ALL_BY_LANGUAGE_AND_CATEGORY_ID =
            "SELECT " +
                    TABLE + "." + ID + " AS _id, " +
                    PhraseWordName.TABLE + "." + PhraseWordName.NAME + " AS name, " +
                    TABLE + "." + CATEGORY_ID + " AS category_id, "
                    + TABLE + "." + IS_FAVORITE + " AS is_favorite, " +
                    PhraseWordName.TABLE + "." + PhraseWordName.CODE + " AS code " +
                    "FROM " + TABLE + " INNER JOIN " + PhraseWordName.TABLE + " ON "
                    + TABLE + "." + ID + " = " +
                    PhraseWordName.TABLE + "." + PhraseWordName.WORD_ID + " WHERE " +
                    TABLE + "." + CATEGORY_ID + " = ? AND " +
                    PhraseWordName.TABLE + "." + PhraseWordName.CODE + " = ? ORDER BY " +
                    PhraseWordName.TABLE + "." + PhraseWordName.ID;


    /**
     * Builds the same join as above but filters by an IN list of count placeholders, so callers
     * bind count word ids and then one language code. For count 3 the list is "?,?,?", which is
     * five characters, matching the capacity count * 2 - 1. A count below 1 gives an empty list,
     * producing "IN ()".
     */
    public static String getFavoritesRequest(int count) {
        String in;

        StringBuilder sb;
        if (count < 1) {
            sb = new StringBuilder();
        } else {
            sb = new StringBuilder(count * 2 - 1);
            sb.append("?");
            for (int i = 1; i < count; i++) {
                sb.append(",?");
            }
        }
        in = sb.toString();

        return ("SELECT " +
                TABLE + "." + ID + " AS _id, " +
                PhraseWordName.TABLE + "." + PhraseWordName.NAME + " AS name, " +
                TABLE + "." + CATEGORY_ID + " AS category_id, "
                + TABLE + "." + IS_FAVORITE + " AS is_favorite, " +
                PhraseWordName.TABLE + "." + PhraseWordName.CODE + " AS code FROM " +
                TABLE + " INNER JOIN " + PhraseWordName.TABLE + " ON "
                + TABLE + "." + ID + " = " +
                PhraseWordName.TABLE + "." + PhraseWordName.WORD_ID + " WHERE " +
                TABLE + "." + ID + " IN (" + in + ") AND " +
                PhraseWordName.TABLE + "." + PhraseWordName.CODE + " = ? ORDER BY " +
                PhraseWordName.TABLE + "." + PhraseWordName.ID);
    }


}
