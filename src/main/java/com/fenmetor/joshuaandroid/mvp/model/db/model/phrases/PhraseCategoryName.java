/*
 * Abstract model of one name of a phrase category, stored in its own table with a foreign key to
 * the category table. Instances are created with builder() or read from a cursor through MAPPER,
 * and BuilderCV flattens them into ContentValues for writing. The column-name constants tie these
 * three paths together, so a row written by BuilderCV is read back by MAPPER under the same keys.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model.phrases;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;

import io.reactivex.functions.Function;

public abstract class PhraseCategoryName {

    /* META */

    public abstract Long id();

    public abstract long categoryId();

    public abstract String code();

    public abstract String name();

    /* BUILDERS */

    public static Builder builder() {
        return new AutoValue_PhraseCategoryName.Builder();
    }

    public static abstract class Builder {

        public abstract Builder id(Long id);

        public abstract Builder categoryId(long categoryId);

        public abstract Builder code(String code);

        public abstract Builder name(String name);

        public abstract PhraseCategoryName build();
    }

    // ----------------- SQL -----------------

    public static BuilderCV builderCV() {
        return new BuilderCV();
    }

    public static final class BuilderCV {
        private final ContentValues values = new ContentValues();

        /**
         * Copies all four properties into the values in one call, passing id through even when it
         * is null.
         */
        public BuilderCV object(PhraseCategoryName phraseCategoryName) {
            id(phraseCategoryName.id());
            categoryId(phraseCategoryName.categoryId());
            code(phraseCategoryName.code());
            name(phraseCategoryName.name());
            return this;
        }

        public BuilderCV id(Long id) {
            // ID, CATEGORY_ID, CODE and NAME are the column constants declared further down in
            // this class.
            values.put(ID, id);
            return this;
        }

        public BuilderCV categoryId(long categoryId) {
            values.put(CATEGORY_ID, categoryId);
            return this;
        }

        public BuilderCV code(String code) {
            values.put(CODE, code);
            return this;
        }

        public BuilderCV name(String name) {
            values.put(NAME, name);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

    /* DB SPECIFIC */

    public static final String TABLE = "phrase_category_name_table";

    static final String ID = "_id";
    static final String CATEGORY_ID = "category_id";
    static final String CODE = "code";
    public static final String NAME = "name";

    /**
     * The column constraints mirror the Builder: category_id, code and name are NOT NULL, and _id
     * is the primary key. The two indexes cover the join on category_id and the WHERE on code used
     * in PhraseCategory's queries.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + "(" + ID + " INTEGER NOT NULL PRIMARY KEY"
            + "," + CATEGORY_ID + " INTEGER NOT NULL REFERENCES " + PhraseCategory.TABLE + "(" + PhraseCategory.ID + ")"
            + "," + CODE + " TEXT NOT NULL"
            + "," + NAME + " TEXT NOT NULL"
            + ");"
            + " CREATE INDEX " + TABLE + "Index1 ON " + TABLE + " (" + CATEGORY_ID + ");"
            + " CREATE INDEX " + TABLE + "Index2 ON " + TABLE + " (" + CODE + ");";

    /**
     * Each cursor row goes through the Builder, so its null checks and its required-property check
     * also apply to data read from the database.
     */
    public static final Function<Cursor, PhraseCategoryName> MAPPER = cursor ->
            builder()
                    .id(CursorReader.getLong(cursor, ID))
                    .categoryId(CursorReader.getLong(cursor, CATEGORY_ID))
                    .code(CursorReader.getString(cursor, CODE))
                    .name(CursorReader.getString(cursor, NAME))
                    .build();

}
