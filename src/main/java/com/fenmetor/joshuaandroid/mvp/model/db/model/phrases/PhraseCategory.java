/*
 * Abstract model of a phrase category, together with the SQLite table definition and query strings
 * for it. Instances come from builder(), whose concrete Builder requires only id. BuilderCV
 * instead produces ContentValues for inserting a row, and a row holds nothing but the id, because
 * category names live in the separate PhraseCategoryName table. Both queries join categories to
 * their name rows and alias the columns, so the cursor can be read using the plain column names.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import android.content.ContentValues;
import android.provider.BaseColumns;

import java.util.List;

public abstract class PhraseCategory {

    /* API COMMON */
    public static final long FAVOURITES_ID_LONG = -1L;
    /**
     * The int form of the same -1 id as FAVOURITES_ID_LONG, for code that works with int ids.
     */
    public static final int FAVOURITES_ID = -1;

    /* DB SPECIFIC */

    public static final String TABLE = "phrase_category_table";

    /**
     * The standard Android _id column, which matches the literal that PhraseCategoryName uses for
     * its own ID.
     */
    public static final String ID = BaseColumns._ID;
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + "(" + ID + " INTEGER NOT NULL PRIMARY KEY"
            + ")";


    /**
     * There is no ORDER BY, so the single row returned is whichever one the join yields first.
     */
    public static String QUERY_ONE = "SELECT "
            + PhraseCategory.TABLE + "." + PhraseCategory.ID + " AS " + PhraseCategory.ID + ", "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.NAME + " AS " + PhraseCategoryName.NAME + ", "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.CODE + " AS " + PhraseCategoryName.CODE

            + " FROM " + PhraseCategory.TABLE
            + " INNER JOIN " + PhraseCategoryName.TABLE + " ON "
            + PhraseCategory.TABLE + "." + PhraseCategory.ID + " = "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.CATEGORY_ID
            + " LIMIT 1";

    /**
     * The single ? takes the code to filter on. The result has one row per category that has a
     * name with that code; categories without such a name are dropped by the INNER JOIN.
     */
    public static String QUERY_ALL_BY_LANG = "SELECT "
            + PhraseCategory.TABLE + "." + PhraseCategory.ID + " AS " + PhraseCategory.ID + ", "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.NAME + " AS " + PhraseCategoryName.NAME + ", "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.CODE + " AS " + PhraseCategoryName.CODE

            + " FROM " + PhraseCategory.TABLE
            + " INNER JOIN " + PhraseCategoryName.TABLE + " ON "
            + PhraseCategory.TABLE + "." + PhraseCategory.ID + " = "
            + PhraseCategoryName.TABLE + "." + PhraseCategoryName.CATEGORY_ID

            + " WHERE " + PhraseCategoryName.TABLE + "." + PhraseCategoryName.CODE + " = ?";

    /* META */

    public abstract long id();

    public abstract String name();

    public abstract List<PhraseCategoryName> phraseCategoryNames();

    public abstract List<PhraseWord> phraseCategoryWords();

    public abstract Integer wordsCount();


    /* BUILDERS */

    public static Builder builder() {
        return new AutoValue_PhraseCategory.Builder();
    }

    /**
     * Lets a caller copy an instance and change only some properties, e.g. set wordsCount, without
     * supplying id again.
     */
    public abstract Builder toBuilder();


    public static abstract class Builder {

        public abstract Builder id(long id);

        public abstract Builder name(String name);

        public abstract Builder phraseCategoryNames(List<PhraseCategoryName> phraseCategoryNames);

        public abstract Builder phraseCategoryWords(List<PhraseWord> phraseCategoryWords);

        public abstract Builder wordsCount(Integer wordsCount);

        public abstract PhraseCategory build();
    }

    // ----------------- SQL -----------------

    public static BuilderCV builderCV() {
        return new BuilderCV();
    }

    public static final class BuilderCV {
        /**
         * Each BuilderCV owns one ContentValues, and build() returns that same object, so setter
         * calls made after build() change values already handed out.
         */
        private final ContentValues values = new ContentValues();

        public BuilderCV id(long id) {
            values.put(ID, id);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

}
