/*
 * Models one row of the lang_list SQLite table as an immutable AutoValue object, and holds the SQL
 * text that creates and queries that table. Reading goes through mapToLanguage, which pulls each
 * column from a Cursor and adds a localized name looked up from the app context. Writing goes the
 * other way through ContentValuesBuilder.langItem, which copies every stored field into
 * ContentValues and fills in defaults for missing flags and TTS values. A loaded language is
 * changed only through the with* methods, which copy it through toBuilder. The private column-name
 * constants are shared by the schema, the queries, the reader and the writer, so renaming one
 * changes all four together.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.auto.value.AutoValue;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.quanotor.utils.logging.Logger;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;
import com.fenmetor.joshuaandroid_base_mobile.utils.localization.LocalizedNameUtils;

import java.io.Serializable;

@AutoValue
public abstract class Language implements Serializable {

    /**
     * Fixed at zero so serialized instances stay compatible with this class as long as its
     * serialized form is unchanged.
     */
    private static final long serialVersionUID = 0L;

    private static final String TAG = Language.class.getSimpleName();
    /**
     * Resolved once, when the class is initialized, so every static and instance method here logs
     * through the same logger.
     */
    private static final Logger sLogger = AppComponentProvider.getAppComponent().getLogger();

    // Table fields
    public static final String TABLE = "lang_list";

    /**
     * Column names used by CREATE_TABLE, the query strings, mapToLanguage and
     * ContentValuesBuilder, so each value must match the stored schema.
     */
    private static final String ID = "_id";
    private static final String NAME = "name";  // name of language
    private static final String CODE = "code";
    private static final String NOT_FULL_CODE = "not_full_code";  // lang code without dialect
    private static final String TEST_TTS_WORD = "TEST_TTS_WORD";  // TTS example word
    private static final String RECENTLY_TIME = "recently";
    private static final String FLAG_PATH = "flag_path";
    private static final String TTS_SPEED = "tts_speed";
    private static final String TTS_PITCH = "tts_pitch";
    private static final String IS_TRANSLATE_ENABLE = "is_translate_enable";
    private static final String IS_IMAGE_PARSE_ENABLE = "is_image_parse_enable";
    private static final String IS_IMAGE_OBJECT_PARSE_ENABLE = "is_image_object_parse_enable";
    private static final String IS_VOICE_PARSE_ENABLE = "is_voice_parse_enable";
    private static final String IS_PRODUCE_VOICE_ENABLE = "is_produce_voice_enable";
    private static final String IS_OFFLINE_TRANSLATE_ENABLE = "is_offline_translate_enable";
    private static final String IS_LEXICAL_ENABLE = "is_lexical_enable";
    private static final String IS_DIALER_ENABLE = "is_dialer_enable";
    private static final String IS_TTS_ENABLED = "IS_TTS_ENABLED";
    private static final String IS_WEB_PAGE_ENABLE = "is_web_page_enable";
    private static final String IS_TRANSLATION_DOCUMENT_ENABLE = "is_translation_document_enable";
    private static final String IS_PHRASE_BOOK_ENABLE = "is_phrase_book_enable";

    /**
     * Flag columns hold 0 or 1 and default to 0, so a row inserted without a flag counts as
     * disabled for that feature. The TTS speed and pitch defaults of 0.5 match what
     * ContentValuesBuilder writes when it is given null.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE + "(" +
            ID + " INTEGER NOT NULL PRIMARY KEY," +
            NAME + " TEXT NOT NULL," +
            CODE + " TEXT NOT NULL," +
            NOT_FULL_CODE + " TEXT NOT NULL," +
            TEST_TTS_WORD + " TEXT," +
            RECENTLY_TIME + " INTEGER DEFAULT 0," +
            FLAG_PATH + " TEXT NOT NULL," +
            TTS_SPEED + " REAL DEFAULT 0.5," +
            TTS_PITCH + " REAL DEFAULT 0.5," +

            IS_TRANSLATE_ENABLE             + " INTEGER DEFAULT 0," +
            IS_IMAGE_PARSE_ENABLE           + " INTEGER DEFAULT 0," +
            IS_IMAGE_OBJECT_PARSE_ENABLE    + " INTEGER DEFAULT 0," +
            IS_VOICE_PARSE_ENABLE           + " INTEGER DEFAULT 0," +
            IS_PRODUCE_VOICE_ENABLE         + " INTEGER DEFAULT 0," +
            IS_OFFLINE_TRANSLATE_ENABLE     + " INTEGER DEFAULT 0," +
            IS_LEXICAL_ENABLE               + " INTEGER DEFAULT 0," +
            IS_DIALER_ENABLE                + " INTEGER DEFAULT 0," +
            IS_TTS_ENABLED                  + " INTEGER DEFAULT 0," +
            IS_WEB_PAGE_ENABLE              + " INTEGER DEFAULT 0," +
            IS_TRANSLATION_DOCUMENT_ENABLE  + " INTEGER DEFAULT 0," +
            IS_PHRASE_BOOK_ENABLE + " INTEGER DEFAULT 0" +

            "); " +
            "CREATE INDEX " + TABLE + "Index1" + " ON " + CODE +         // for fast search
            "; " +
            "CREATE INDEX " + TABLE + "Index2" + " ON " + NAME +         // for fast search
            "; " +
            "CREATE INDEX " + TABLE + "IndexNotFullCode" + " ON " + NOT_FULL_CODE +         // for fast search
            ";";


    /**
     * Fixed ids for synthetic list entries that are not read from the table; divider() gives its
     * entry DIVIDER_LANG_ITEM_ID.
     */
    public static final long DETECT_LANG_ITEM_ID = 5000000;
    public static final long DIVIDER_LANG_ITEM_ID = 5000001;

    public static final int DETECT_LANG_ITEM_NAME_RES_ID = R.string.detect_language;


    // Table columns names
    public abstract String name();
    /**
     * Has no column; mapToLanguage fills it from LocalizedNameUtils, and withLocalizedName
     * replaces it.
     */
    public abstract String localizedName();
    public abstract String code();
    public abstract String notFullCode(); // lang code without dialect
    public abstract String testTtsWord(); // TTS example word
    public abstract Boolean isTranslateEnabled();
    public abstract Boolean isImageParseEnabled();
    public abstract Boolean isImageObjectParseEnabled();
    public abstract Boolean isVoiceParseEnabled();
    public abstract Boolean isVoiceProduceEnabled();
    public abstract Boolean isTranslateOfflineEnabled();
    public abstract Boolean isPhraseBookEnabled();
    public abstract Boolean isTtsEnabled();
    public abstract Boolean isWebPageEnabled();
    public abstract Boolean isTranslationDocumentEnabled();
    public abstract Boolean isLexicalEnabled();
    public abstract Boolean isDialerEnabled();
    public abstract String flagPath();
    /**
     * Time of last use in milliseconds, written by withCurrentRecentTime; 0 means never used,
     * which keeps a row out of every QUERY_RECENTLY* result.
     */
    public abstract Long recently();
    public abstract Long id();
    public abstract Float ttsSpeed();
    public abstract Float ttsPitch();


    // Query & update templates

    // select all rows in table
    public static String QUERY_ALL = "SELECT * FROM " + TABLE;

    // select all rows in table ORDER BY NAME
    public static String QUERY_ALL_ALPHABETICAL = "SELECT * FROM " + TABLE + " ORDER BY " + NAME;

    // select row by code
    public static String QUERY_CODE  = "SELECT * FROM " + TABLE + " WHERE " + CODE + " = ? LIMIT 1";

    // select row by code without dialect
    public static String QUERY_NOT_FULL_CODE  = "SELECT * FROM " + TABLE + " WHERE " + NOT_FULL_CODE + " = ? LIMIT 1";

    // search rows by name
    public static String QUERY_SEARCH  = "SELECT * FROM " + TABLE + " WHERE " + NAME + " LIKE ?";

    // select recently used rows
    public static String QUERY_RECENTLY  = "SELECT * FROM " + TABLE + " WHERE recently > 0 ORDER BY recently DESC LIMIT 5";
    /**
     * Each of these adds one feature flag to QUERY_RECENTLY's filter and keeps its newest-first
     * order and limit of five. For example, rows with recently values 300, 100 and 0 and the flag
     * set come back as 300 then 100.
     */
    public static String QUERY_RECENTLY_TRANSLATE  = "SELECT * FROM " + TABLE + " WHERE is_translate_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_WEB_PAGE  = "SELECT * FROM " + TABLE + " WHERE is_web_page_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_TRANSLATION_DOCUMENT  = "SELECT * FROM " + TABLE + " WHERE is_translation_document_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_DIALER  = "SELECT * FROM " + TABLE + " WHERE is_dialer_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_PHRASE_BOOK  = "SELECT * FROM " + TABLE + " WHERE is_phrase_book_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_IMAGE_PARSE  = "SELECT * FROM " + TABLE + " WHERE is_image_parse_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    public static String QUERY_RECENTLY_IMAGE_OBJECT_PARSE  = "SELECT * FROM " + TABLE + " WHERE is_image_object_parse_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";
    /**
     * A row qualifies only when both the TTS flag and the translate flag are 1.
     */
    public static String QUERY_RECENTLY_TTS_AND_TRANSLATE  = "SELECT * FROM " + TABLE + " WHERE " + IS_TTS_ENABLED + " = 1 AND is_translate_enable = 1 AND recently > 0 ORDER BY recently DESC LIMIT 5";

    // select rows by feature flags
    public static String QUERY_OFFLINE  = "SELECT * FROM " + TABLE + " WHERE ( is_offline_translate_enable = 1 AND is_image_parse_enable = 1 ) OR is_lexical_enable = 1";

    /**
     * Unlike the queries below it, this one has no ORDER BY, so SQLite may return the rows in any
     * order.
     */
    public static String QUERY_DIALER  = "SELECT * FROM " + TABLE + " WHERE is_dialer_enable = 1";

    /**
     * Each of these returns rows where one feature flag is 1, sorted by the stored name column
     * rather than the localized name.
     */
    public static String QUERY_TRANSLATE  = "SELECT * FROM " + TABLE + " WHERE is_translate_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_OFFLINE_TRANSLATE  = "SELECT * FROM " + TABLE + " WHERE is_offline_translate_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_VOICE_PARSE  = "SELECT * FROM " + TABLE + " WHERE is_voice_parse_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_IMAGE_PARSE  = "SELECT * FROM " + TABLE + " WHERE is_image_parse_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_IMAGE_OBJECT_PARSE  = "SELECT * FROM " + TABLE + " WHERE is_image_object_parse_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_PHRASE_BOOK  = "SELECT * FROM " + TABLE + " WHERE is_phrase_book_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_WEB_PAGE  = "SELECT * FROM " + TABLE + " WHERE is_web_page_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_TRANSLATION_DOCUMENT  = "SELECT * FROM " + TABLE + " WHERE is_translation_document_enable = 1" + " ORDER BY " + NAME;
    public static String QUERY_TTS_AND_TRANSLATE  = "SELECT * FROM " + TABLE + " WHERE " + IS_TTS_ENABLED + " = 1 AND is_translate_enable = 1" + " ORDER BY " + NAME;

    //update row in program
    public static String UPDATE_CODE  =  CODE + " = ?";



    /**
     * Returns a new instance and leaves this one unchanged; the caller still has to write it back,
     * for example through ContentValuesBuilder, for the time to persist.
     */
    public Language withRecentTime(Long recentTime) {
        return toBuilder().recently(recentTime).build();
    }

    /**
     * Stamps the current wall-clock time, so this language sorts first in the QUERY_RECENTLY*
     * results once it is saved.
     */
    public Language withCurrentRecentTime() {
        return withRecentTime(System.currentTimeMillis());
    }

    public Language withTtsSpeed(Float newTtsSpeed) {
        return toBuilder().ttsSpeed(newTtsSpeed).build();
    }

    public Language withTtsPitch(Float newTtsPitch) {
        return toBuilder().ttsPitch(newTtsPitch).build();
    }

    public Language withTtsEnabled(boolean isTtsEnabled) {
        return toBuilder().isTtsEnabled(isTtsEnabled).build();
    }

    public Language withLocalizedName(String localizedName) {
        return toBuilder().localizedName(localizedName).build();
    }

    /**
     * Keeps everything before the first "(". For example, "English (United States)" gives "English
     * " with its trailing space, a name without "(" comes back unchanged, and a name starting with
     * "(" gives "".
     */
    public String baseName() {
        return name().split("\\(")[0];
    }

    /**
     * Applies the same split as baseName to localizedName, but returns null instead of splitting
     * when no localized name is set.
     */
    public String localizedBaseName() {
        if(localizedName() == null) {
            return null;
        } else {
            return localizedName().split("\\(")[0];
        }
    }

    /**
     * Returns the AutoValue-generated builder; build() on it produces the immutable Language.
     */
    public static LanguageBuilder builder() {
        return new AutoValue_Language.Builder();
    }

    /**
     * Returns a fresh builder each time, because a ContentValuesBuilder keeps adding to the same
     * ContentValues it was created with.
     */
    public static ContentValuesBuilder builderCV(){
        return new ContentValuesBuilder();
    }

    /**
     * Creates a list entry with the divider id and the given text as both name and localized name,
     * and empty strings for code, notFullCode and flagPath. Only these six properties are set
     * here.
     */
    public static Language divider(String localizedName) {
        return builder()
                .id(Language.DIVIDER_LANG_ITEM_ID)
                .name(localizedName)
                .localizedName(localizedName)
                .code("")
                .notFullCode("")
                .flagPath("")
                .build();
    }

    /**
     * Builds a Language from the cursor's current row. The cursor must already be positioned on a
     * row and contain every column listed here.
     */
    public static final Language mapToLanguage(Cursor cursor, AppContext context) {

        // Code and id are read first because the localized-name lookup needs both of them.
        String code = CursorReader.getString(cursor, CODE);
        long langItemId = CursorReader.getLong(cursor, ID);

        String localizedName = LocalizedNameUtils.getLangLocalizedName(context, code, langItemId);
        // An empty localized name is only logged; the language is still built and returned with
        // it.
        if(localizedName.isEmpty()) {
            sLogger.e(TAG, "mapToLanguage() ERROR: no localizedName for language code: " + code);
        }

        // Each property is read by its column name, so the column order returned by SELECT * does
        // not matter.
        return Language.builder()
            .id(langItemId)
            .name(CursorReader.getString(cursor, NAME))
            .localizedName(localizedName)
            .code(code)
            .notFullCode(CursorReader.getString(cursor, NOT_FULL_CODE))
            .testTtsWord(CursorReader.getString(cursor, TEST_TTS_WORD))
            .recently(CursorReader.getLong(cursor, RECENTLY_TIME))

            .isTranslateEnabled(CursorReader.getBoolean(cursor, IS_TRANSLATE_ENABLE))
            .isImageParseEnabled(CursorReader.getBoolean(cursor, IS_IMAGE_PARSE_ENABLE))
            .isImageObjectParseEnabled(CursorReader.getBoolean(cursor, IS_IMAGE_OBJECT_PARSE_ENABLE))
            .isVoiceParseEnabled(CursorReader.getBoolean(cursor, IS_VOICE_PARSE_ENABLE))
            .isDialerEnabled(CursorReader.getBoolean(cursor, IS_DIALER_ENABLE))
            .isVoiceProduceEnabled(CursorReader.getBoolean(cursor, IS_PRODUCE_VOICE_ENABLE))
            .isTranslateOfflineEnabled(CursorReader.getBoolean(cursor, IS_OFFLINE_TRANSLATE_ENABLE))
            .isPhraseBookEnabled(CursorReader.getBoolean(cursor, IS_PHRASE_BOOK_ENABLE))
            .isTtsEnabled(CursorReader.getBoolean(cursor, IS_TTS_ENABLED))
            .isWebPageEnabled(CursorReader.getBoolean(cursor, IS_WEB_PAGE_ENABLE))
            .isTranslationDocumentEnabled(CursorReader.getBoolean(cursor, IS_TRANSLATION_DOCUMENT_ENABLE))
            .isLexicalEnabled(CursorReader.getBoolean(cursor, IS_LEXICAL_ENABLE))

            .flagPath(CursorReader.getString(cursor, FLAG_PATH))

            .ttsSpeed(CursorReader.getFloat(cursor, TTS_SPEED))
            .ttsPitch(CursorReader.getFloat(cursor, TTS_PITCH))
            .build();
    }

    /**
     * Implemented by AutoValue; it starts a builder pre-filled with every property of this
     * instance, which the with* methods then change one property at a time.
     */
    abstract LanguageBuilder toBuilder();


    /**
     * AutoValue generates the implementation; each setter matches one abstract accessor of
     * Language by name and type.
     */
    @AutoValue.Builder
    public static abstract class LanguageBuilder {
        public abstract LanguageBuilder id(Long id);
        public abstract LanguageBuilder name(String name);
        public abstract LanguageBuilder localizedName(String localizedName);
        public abstract LanguageBuilder code(String code);
        public abstract LanguageBuilder notFullCode(String notFullCode);
        public abstract LanguageBuilder testTtsWord(String testTtsWord);
        public abstract LanguageBuilder recently(Long recently);
        public abstract LanguageBuilder isTranslateEnabled(Boolean isTranslateEnabled);
        public abstract LanguageBuilder isImageParseEnabled(Boolean isImageParseEnabled);
        public abstract LanguageBuilder isImageObjectParseEnabled(Boolean isImageObjectParseEnabled);
        public abstract LanguageBuilder isVoiceParseEnabled(Boolean isVoiceParseEnabled);
        public abstract LanguageBuilder isTranslateOfflineEnabled(Boolean isTranslateOfflineEnabled);
        public abstract LanguageBuilder isLexicalEnabled(Boolean isLexicalEnabled);
        public abstract LanguageBuilder isDialerEnabled(Boolean isDialerEnabled);
        public abstract LanguageBuilder isVoiceProduceEnabled(Boolean isVoiceProduceEnabled);
        public abstract LanguageBuilder isTtsEnabled(Boolean isTtsEnabled);
        public abstract LanguageBuilder isPhraseBookEnabled(Boolean isPhraseBookEnabled);
        public abstract LanguageBuilder isWebPageEnabled(Boolean isWebPageEnabled);
        public abstract LanguageBuilder isTranslationDocumentEnabled(Boolean isTranslationDocumentEnabled);
        public abstract LanguageBuilder ttsSpeed(Float ttsSpeed);
        public abstract LanguageBuilder ttsPitch(Float ttsPitch);
        public abstract LanguageBuilder flagPath(String flagPath);
        public abstract Language build();
    }


    /**
     * Collects column values for an insert or update on lang_list. Setters can be chained, and a
     * key set twice keeps the last value written.
     */
    public static final class ContentValuesBuilder {
        private final ContentValues values = new ContentValues();

        /**
         * Only called when an id exists; leaving it out lets SQLite assign the INTEGER PRIMARY KEY
         * on insert.
         */
        public ContentValuesBuilder id(long id) {
            values.put(ID, id);
            return this;
        }

        public ContentValuesBuilder name(String name) {
            values.put(Language.NAME, name);
            return this;
        }

        public ContentValuesBuilder code(String code) {
            values.put(Language.CODE, code);
            return this;
        }

        public ContentValuesBuilder notFullCode(String notFullCode) {
            values.put(NOT_FULL_CODE, notFullCode);
            return this;
        }

        public ContentValuesBuilder testTtsWord(String testTtsWord) {
            values.put(TEST_TTS_WORD, testTtsWord);
            return this;
        }

        public ContentValuesBuilder recently(Long recently) {
            // Null becomes 0, the table's own default, so the row stays out of the recently-used
            // queries.
            values.put(RECENTLY_TIME, (recently == null) ? 0 : recently);
            return this;
        }

        public ContentValuesBuilder ttsPitch(Float value) {
            // Null becomes 0.5, the same as the column default. The ternary widens a non-null
            // Float to double before it is stored.
            values.put(TTS_PITCH, (value == null) ? 0.5 : value);
            return this;
        }

        public ContentValuesBuilder ttsSpeed(Float value) {
            values.put(TTS_SPEED, (value == null) ? 0.5 : value);
            return this;
        }

        public ContentValuesBuilder flagPath(String flagPath) {
            values.put(FLAG_PATH, flagPath);
            return this;
        }

        public ContentValuesBuilder isTranslateEnabled(Boolean value) {
            // Null is written as false, which SQLite stores as 0, so a missing flag reads back as
            // disabled. The other flag setters below follow the same rule.
            values.put(IS_TRANSLATE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isTranslateOfflineEnabled(Boolean value) {
            values.put(IS_OFFLINE_TRANSLATE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isVoiceParseEnabled(Boolean value) {
            values.put(IS_VOICE_PARSE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isVoiceProduceEnabled(Boolean value) {
            values.put(IS_PRODUCE_VOICE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isImageParseEnabled(Boolean value) {
            values.put(IS_IMAGE_PARSE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isImageObjectParseEnabled(Boolean value) {
            values.put(IS_IMAGE_OBJECT_PARSE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isTtsEnabled(Boolean value) {
            // Unlike the other flag setters, this one applies no null-to-false default and passes
            // the value through as given.
            values.put(IS_TTS_ENABLED, value);
            return this;
        }

        public ContentValuesBuilder isPhraseBookEnabled(Boolean value) {
            values.put(IS_PHRASE_BOOK_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isWebPageEnabled(Boolean value) {
            values.put(IS_WEB_PAGE_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isTranslationDocumentEnabled(Boolean value) {
            values.put(IS_TRANSLATION_DOCUMENT_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isLexicalEnabled(Boolean value) {
            values.put(IS_LEXICAL_ENABLE, (value == null) ? false : value);
            return this;
        }

        public ContentValuesBuilder isDialerEnabled(Boolean value) {
            values.put(IS_DIALER_ENABLE, (value == null) ? false : value);
            return this;
        }

        /**
         * Copies every stored property of the language; localizedName has no column and is not
         * written. The language's id is added only when it is non-null, as explained at id().
         */
        public ContentValuesBuilder langItem(Language langItem) {
            if(langItem.id() != null) {
                this.id(langItem.id());
            }
            return this
                    .name(langItem.name())
                    .code(langItem.code())
                    .notFullCode(langItem.notFullCode())
                    .testTtsWord(langItem.testTtsWord())
                    .flagPath(langItem.flagPath())
                    .recently(langItem.recently())
                    .isTranslateEnabled(langItem.isTranslateEnabled())
                    .isImageParseEnabled(langItem.isImageParseEnabled())
                    .isImageObjectParseEnabled(langItem.isImageObjectParseEnabled())
                    .isVoiceParseEnabled(langItem.isVoiceParseEnabled())
                    .isVoiceProduceEnabled(langItem.isVoiceProduceEnabled())
                    .isTtsEnabled(langItem.isTtsEnabled())
                    .isDialerEnabled(langItem.isDialerEnabled())
                    .isTranslateOfflineEnabled(langItem.isTranslateOfflineEnabled())
                    .isPhraseBookEnabled(langItem.isPhraseBookEnabled())
                    .isWebPageEnabled(langItem.isWebPageEnabled())
                    .isTranslationDocumentEnabled(langItem.isTranslationDocumentEnabled())
                    .isLexicalEnabled(langItem.isLexicalEnabled())
                    .ttsSpeed(langItem.ttsSpeed())
                    .ttsPitch(langItem.ttsPitch());
        }

        /**
         * Returns the builder's own ContentValues, not a copy, so values set on this builder after
         * build() also show up in the returned object.
         */
        public ContentValues build() {
            return values;
        }
    }
}
