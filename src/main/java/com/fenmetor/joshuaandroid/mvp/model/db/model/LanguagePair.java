/*
 * Maps one row of the lang_pair_list SQLite table to an immutable value and back. parse reads a
 * Cursor row by column name into an AutoValue-built LanguagePair, MAPPER exposes the same
 * conversion as an RxJava Function, and BuilderCV turns a whole pair or single fields into
 * ContentValues for inserts and updates. Each pair has two parallel sets of fields, main and
 * additional: each set has its own local version, directory, size, server and local link, download
 * status, downloaded size and D_MANAGER id, while the server version is shared. The with* methods
 * return modified copies, so a caller changes state by building a new instance and writing it back
 * through BuilderCV.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;

import io.reactivex.functions.Function;

/**
 * Immutable value type. AutoValue generates the concrete subclass AutoValue_LanguagePair from the
 * abstract accessors below, including equals, hashCode and toString over all properties.
 */
@AutoValue
public abstract class LanguagePair {
    /**
     * Table name used by CREATE_TABLE and every query string in this class.
     */
    public static final String TABLE = "lang_pair_list";
    //LANGUAGE_PAIR
    private static final String ID = "_id";
    private static final String NAME = "name";
    private static final String CODE = "code";
    private static final String NOT_FULL_CODE = "not_full_code";
    /**
     * Public, unlike most column names here, so it can be referenced from outside this class.
     */
    public static final String TYPE = "TYPE";

    //VERSION INFORMATION
    private static final String SERVER_VERSION = "SERVER_VERSION";
    /**
     * Main and additional each keep their own local version, while the pair has a single
     * SERVER_VERSION column.
     */
    private static final String LOCAL_VERSION_MAIN = "LOCAL_VERSION_MAIN";
    private static final String LOCAL_VERSION_ADDITIONAL = "LOCAL_VERSION_ADDITIONAL";

    //LOCAL DIR
    private static final String LOCAL_DIR_MAIN = "LOCAL_DIR_MAIN";
    private static final String LOCAL_DIR_ADDITIONAL = "LOCAL_DIR_ADDITIONAL";

    /**
     * Total sizes for the two files, stored as INTEGER and read back as Long, kept apart from the
     * DOWNLOADED_SIZE_* columns.
     */
    private static final String SIZE_MAIN = "SIZE_MAIN";
    private static final String SIZE_ADDITIONAL = "SIZE_ADDITIONAL";

    //LINKS
    private static final String LINK_MAIN_SERVER = "LINK_MAIN_SERVER";
    /**
     * Server and local links for each of the two files; QUERY_URL and isMain match a given URL
     * against these columns.
     */
    private static final String LINK_ADDITIONAL_SERVER = "LINK_ADDITIONAL_SERVER";
    private static final String LINK_MAIN_LOCAL = "LINK_MAIN_LOCAL";
    private static final String LINK_ADDITIONAL_LOCAL = "LINK_ADDITIONAL_LOCAL";

    //DOWNLOADING_STATUS
    private static final String DOWNLOADING_STATUS_MAIN = "DOWNLOADING_STATUS_MAIN";
    /**
     * Per-file status, stored as the text from DownloadingStatus.getDownloadStatus and turned back
     * into a DownloadingStatus by DownloadingStatus.getValue in parse.
     */
    private static final String DOWNLOADING_STATUS_ADDITIONAL = "DOWNLOADING_STATUS_ADDITIONAL";

    private static final String DOWNLOADED_SIZE_MAIN = "DOWNLOADED_SIZE_MAIN";
    private static final String DOWNLOADED_SIZE_ADDITIONAL = "DOWNLOADED_SIZE_ADDITIONAL";

    //DOWNLOADING MANAGER ID
    private static final String D_MANAGER_ID_MAIN = "D_MANAGER_ID_MAIN";
    /**
     * D_MANAGER ids per file, INTEGER columns read with CursorReader.getInt; QUERY_D_MANAGER_ID
     * finds the row holding a given id in either column.
     */
    private static final String D_MANAGER_ID_ADDITIONAL = "D_MANAGER_ID_ADDITIONAL";

    /**
     * _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns one when
     * an insert leaves it out, which BuilderCV.langItem relies on for a pair without an id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE + "("
            + ID + " INTEGER NOT NULL PRIMARY KEY,"
            + NAME + " TEXT,"
            + CODE + " TEXT,"
            + NOT_FULL_CODE + " TEXT,"
            + TYPE + " TEXT,"
            + SERVER_VERSION + " TEXT,"
            + LOCAL_VERSION_MAIN + " TEXT,"
            + LOCAL_VERSION_ADDITIONAL + " TEXT,"
            + DOWNLOADING_STATUS_MAIN + " TEXT,"
            + DOWNLOADING_STATUS_ADDITIONAL + " TEXT,"
            + LINK_MAIN_SERVER + " TEXT,"
            + LINK_ADDITIONAL_SERVER + " TEXT,"
            + LINK_MAIN_LOCAL + " TEXT,"
            + LINK_ADDITIONAL_LOCAL + " TEXT,"
            + DOWNLOADED_SIZE_MAIN + " INTEGER,"
            + DOWNLOADED_SIZE_ADDITIONAL + " INTEGER,"
            + SIZE_MAIN + " INTEGER,"
            + SIZE_ADDITIONAL + " INTEGER,"
            + D_MANAGER_ID_MAIN + " INTEGER,"
            + D_MANAGER_ID_ADDITIONAL + " INTEGER,"
            + LOCAL_DIR_MAIN + " TEXT,"
            + LOCAL_DIR_ADDITIONAL + " TEXT); "
            + "CREATE INDEX " + TABLE + "Index1 ON "+TYPE +"; "
            + "CREATE INDEX " + TABLE + "Index2 ON "+CODE + "; "
            + "CREATE INDEX " + TABLE + "IndexNotFullCode ON "+NOT_FULL_CODE+ ";";

    /**
     * Every row, in no defined order.
     */
    public static String QUERY_ALL = "SELECT * FROM " + TABLE;
    /**
     * One argument: the type text produced by LangSrcType.getStatus, the same form
     * BuilderCV.langItem writes.
     */
    public static String QUERY_ALL_BY_TYPE = "SELECT * FROM " + TABLE + " where " + LanguagePair.TYPE + " = ?";

    /**
     * Exact match on the full code.
     */
    public static String QUERY_ALL_BY_CODE = "SELECT * FROM " + TABLE + " where " + LanguagePair.CODE + " = ?";

    /**
     * LIKE match, so the caller's argument carries its own wildcards; for example "en%" matches
     * every code starting with en.
     */
    public static String QUERY_ALL_BY_CODE_MASK = "SELECT * FROM "
            + TABLE + " where " + LanguagePair.CODE + " like ?";

    /**
     * Two arguments, in order: the code, then the type text.
     */
    public static String QUERY_CODE_TYPE = "SELECT * FROM "
            + TABLE + " where " + LanguagePair.CODE + " = ?  and " + LanguagePair.TYPE + " = ? ";

    /**
     * Three arguments in order: code, type text, and main status text. LIMIT 1 returns at most one
     * row even if several match.
     */
    public static String QUERY_CODE_TYPE_DOWNLOADING_STATUS_MAIN = "SELECT * FROM "
             + TABLE + " where " + LanguagePair.CODE + " = ?  and "
            + LanguagePair.TYPE + " = ?  and "
            + DOWNLOADING_STATUS_MAIN + " = ? LIMIT 1";


    /**
     * Six arguments: four values compared with the four link columns, then two status texts, the
     * first checked against the main status and the second against the additional status. A row
     * matches if any link matches and either status matches. It returns at most one row.
     */
    public static String QUERY_URL = "SELECT * FROM "
            + TABLE + " where ("
            + LINK_MAIN_LOCAL + " = ? OR "
            + LINK_ADDITIONAL_LOCAL + " = ? OR "
            + LINK_MAIN_SERVER + " = ? OR "
            + LINK_ADDITIONAL_SERVER + " = ? ) and ("
            + LanguagePair.DOWNLOADING_STATUS_MAIN +
            " = ? OR " + LanguagePair.DOWNLOADING_STATUS_ADDITIONAL
            + " = ? ) LIMIT 1";


    /**
     * Two arguments compared with the main and additional id columns; passing the same id twice
     * finds the row holding it in either column, and at most one row is returned.
     */
    public static String QUERY_D_MANAGER_ID = "SELECT * FROM "
            + TABLE + " where "
            + D_MANAGER_ID_MAIN + " = ? OR "
            + D_MANAGER_ID_ADDITIONAL + " = ? LIMIT 1";


    /**
     * Starts an empty AutoValue builder; build() yields the immutable LanguagePair.
     */
    public static Builder builder() {
        return new AutoValue_LanguagePair.Builder();
    }

    /**
     * Starts an empty ContentValues builder. Only columns whose setters are called appear in the
     * result, so an update built this way leaves all other columns unchanged.
     */
    public static BuilderCV builderCV() {
        return new BuilderCV();
    }

    /**
     * Row mapper with RxJava's Function type, for places that take a Function<Cursor,
     * LanguagePair>.
     */
    public static final Function<Cursor, LanguagePair> MAPPER = LanguagePair::parse;

    /**
     * Reads the cursor's current row, passing each column to CursorReader by name, so column order
     * in SELECT * does not matter. Type and status texts go through LangSrcType.getType and
     * DownloadingStatus.getValue. These reverse the getStatus and getDownloadStatus calls
     * BuilderCV uses when writing.
     */
    public static LanguagePair parse(Cursor cursor) {
        return builder()
                .id(CursorReader.getLong(cursor, ID))
                .name(CursorReader.getString(cursor, NAME))
                .code(CursorReader.getString(cursor, CODE))
                .notFullCode(CursorReader.getString(cursor, NOT_FULL_CODE))
                .type(LangSrcType.getType(CursorReader.getString(cursor, TYPE)))
                .serverVersion(CursorReader.getString(cursor, SERVER_VERSION))
                .localVersionMain(CursorReader.getString(cursor, LOCAL_VERSION_MAIN))
                .localVersionAdditional(CursorReader.getString(cursor, LOCAL_VERSION_ADDITIONAL))
                .localDirMain(CursorReader.getString(cursor, LOCAL_DIR_MAIN))
                .localDirAdditional(CursorReader.getString(cursor, LOCAL_DIR_ADDITIONAL))
                .linkMainServer(CursorReader.getString(cursor, LINK_MAIN_SERVER))
                .linkAdditionalServer(CursorReader.getString(cursor, LINK_ADDITIONAL_SERVER))
                .linkMainLocal(CursorReader.getString(cursor, LINK_MAIN_LOCAL))
                .linkAdditionalLocal(CursorReader.getString(cursor, LINK_ADDITIONAL_LOCAL))
                .downloadingStatusMain(DownloadingStatus.getValue(CursorReader.getString(cursor, DOWNLOADING_STATUS_MAIN)))
                .downloadingStatusAdditional(DownloadingStatus.getValue(CursorReader.getString(cursor, DOWNLOADING_STATUS_ADDITIONAL)))
                .downloadedSizeMain(CursorReader.getLong(cursor,DOWNLOADED_SIZE_MAIN))
                .downloadedSizeAdditional(CursorReader.getLong(cursor,DOWNLOADED_SIZE_ADDITIONAL))
                .dManagerIdMain(CursorReader.getInt(cursor,D_MANAGER_ID_MAIN))
                .dManagerIdAdditional(CursorReader.getInt(cursor,D_MANAGER_ID_ADDITIONAL))
                .sizeMain(CursorReader.getLong(cursor,SIZE_MAIN))
                .sizeAdditional(CursorReader.getLong(cursor,SIZE_ADDITIONAL))
                .build();
    }

    /**
     * Boxed Long. BuilderCV.langItem checks it for null and then leaves _id out of the values.
     */
    public abstract Long id();

    public abstract String name();

    public abstract String code();

    public abstract String notFullCode();

    /**
     * Written as text through getStatus and rebuilt with LangSrcType.getType.
     */
    public abstract LangSrcType type();

    public abstract String serverVersion();

    public abstract String localVersionMain();

    public abstract String localVersionAdditional();

    public abstract String localDirMain();

    public abstract String localDirAdditional();

    public abstract Long sizeMain();

    public abstract Long sizeAdditional();

    public abstract String linkMainServer();

    public abstract String linkAdditionalServer();

    public abstract String linkMainLocal();

    public abstract String linkAdditionalLocal();

    /**
     * When written through BuilderCV.langItem, a null status here is stored as NOT_DOWNLOADED.
     */
    public abstract DownloadingStatus downloadingStatusMain();

    public abstract DownloadingStatus downloadingStatusAdditional();

    public abstract Long downloadedSizeMain();

    public abstract Long downloadedSizeAdditional();

    /**
     * Integer ids read with CursorReader.getInt and looked up by QUERY_D_MANAGER_ID.
     */
    public abstract Integer dManagerIdMain();

    public abstract Integer dManagerIdAdditional();

    /**
     * Builder preloaded with this value's properties. Each with* method below changes one property
     * on it and builds a new instance, leaving this one unchanged.
     */
    public abstract Builder toBuilder();

    public LanguagePair withDirMain(final String localDirMain) {
        return toBuilder().localDirMain(localDirMain).build();
    }
    public LanguagePair withDirAdditional(final String localDirAdditional) {
        return toBuilder().localDirAdditional(localDirAdditional).build();
    }

    public LanguagePair withServerVersion(final String serverVersion) {
        return toBuilder().serverVersion(serverVersion).build();
    }

    public LanguagePair withLocalVersionMain(final String localVersionMain) {
        return toBuilder().localVersionMain(localVersionMain).build();
    }

    public LanguagePair withLocalVersionAdditional(final String localVersionAdditional) {
        return toBuilder().localVersionAdditional(localVersionAdditional).build();
    }

    public LanguagePair withDownloadingStatusMain(final DownloadingStatus downloadingStatusMain) {
        return toBuilder().downloadingStatusMain(downloadingStatusMain).build();
    }

    public LanguagePair withDownloadingStatusAdditional(final DownloadingStatus downloadingStatusAdditional) {
        return toBuilder().downloadingStatusAdditional(downloadingStatusAdditional).build();
    }
    public LanguagePair withLinkMainLocal(final String linkMainLocal) {
        return toBuilder().linkMainLocal(linkMainLocal).build();
    }
    public LanguagePair withLinkAdditionalLocal(final String linkAdditionalLocal) {
        return toBuilder().linkAdditionalLocal(linkAdditionalLocal).build();
    }
    public LanguagePair withDownloadedSizeMain(final Long downloadedSizeMain) {
        return toBuilder().downloadedSizeMain(downloadedSizeMain).build();
    }
    public LanguagePair withDownloadedSizeAdditional(final Long downloadedSizeAdditional) {
        return toBuilder().downloadedSizeAdditional(downloadedSizeAdditional).build();
    }
    public LanguagePair withDManagerIdMain(final Integer dManagerIdMain) {
        return toBuilder().dManagerIdMain(dManagerIdMain).build();
    }
    public LanguagePair withDManagerIdAdditional(final Integer dManagerIdAdditional) {
        return toBuilder().dManagerIdAdditional(dManagerIdAdditional).build();
    }
    public LanguagePair withSizeMain(final Long sizeMain) {
        return toBuilder().sizeMain(sizeMain).build();
    }
    public LanguagePair withSizeAdditional(final Long sizeAdditional) {
        return toBuilder().sizeAdditional(sizeAdditional).build();
    }

    /**
     * True when URL equals the main server link or the main local link. TextUtils.equals treats
     * two nulls as equal, so a null URL matches a null main link. Example: with linkMainServer "a"
     * and linkMainLocal "b", URL "b" gives true, while "c" gives false even if "c" is an
     * additional link.
     */
    public boolean isMain(String URL) {
        return TextUtils.equals(URL,linkMainServer()) || TextUtils.equals(URL,linkMainLocal());
    }

    /**
     * Setters of the generated builder; AutoValue pairs each one by name with an accessor above.
     */
    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder id(Long id);

        public abstract Builder name(String name);

        public abstract Builder code(String code);

        public abstract Builder notFullCode(String notFullCode);

        public abstract Builder type(LangSrcType type);

        public abstract Builder serverVersion(String serverVersion);

        public abstract Builder localVersionMain(String localVersionMain);

        public abstract Builder localVersionAdditional(String localVersionAdditional);

        public abstract Builder localDirMain(String localDirMain);

        public abstract Builder localDirAdditional(String localDirAdditional);

        public abstract Builder linkAdditionalServer(String linkAdditionalServer);

        public abstract Builder linkMainServer(String linkMainServer);

        public abstract Builder linkAdditionalLocal(String linkAdditionalLocal);

        public abstract Builder linkMainLocal(String linkMainLocal);

        public abstract Builder downloadingStatusAdditional(DownloadingStatus downloadingStatusAdditional);

        public abstract Builder downloadingStatusMain(DownloadingStatus downloadingStatusMain);

        public abstract Builder downloadedSizeMain(Long downloadedSizeMain);

        public abstract Builder downloadedSizeAdditional(Long downloadedSizeAdditional);

        public abstract Builder dManagerIdMain(Integer dManagerIdMain);

        public abstract Builder dManagerIdAdditional(Integer dManagerIdAdditional);

        public abstract Builder sizeMain(Long sizeMain);

        public abstract Builder sizeAdditional(Long sizeAdditional);

        public abstract LanguagePair build();
    }

    /**
     * Mutable, single-use builder of ContentValues keyed by the column constants. build() returns
     * the internal map itself, so setter calls made after build() still change it.
     */
    public static final class BuilderCV {
        private final ContentValues values = new ContentValues();

        public BuilderCV id(Long id) {
            values.put(ID, id);
            return this;
        }

        public BuilderCV name(String name) {
            values.put(NAME, name);
            return this;
        }

        public BuilderCV code(String code) {
            values.put(CODE, code);
            return this;
        }

        public BuilderCV notFullCode(String notFullCode) {
            values.put(NOT_FULL_CODE, notFullCode);
            return this;
        }

        public BuilderCV type(String type) {
            values.put(TYPE, type);
            return this;
        }

        public BuilderCV serverVersion(String serverVersion) {
            values.put(SERVER_VERSION, serverVersion);
            return this;
        }

        public BuilderCV localVersionMain(String localVersionMain) {
            values.put(LOCAL_VERSION_MAIN, localVersionMain);
            return this;
        }

        public BuilderCV localVersionAdditional(String localVersionAdditional) {
            values.put(LOCAL_VERSION_ADDITIONAL, localVersionAdditional);
            return this;
        }

        public BuilderCV localDirMain(String localDirMain) {
            values.put(LOCAL_DIR_MAIN, localDirMain);
            return this;
        }

        public BuilderCV localDirAdditional(String localDirAdditional) {
            values.put(LOCAL_DIR_ADDITIONAL, localDirAdditional);
            return this;
        }

        public BuilderCV sizeMain(Long sizeMain) {
            values.put(SIZE_MAIN, sizeMain);
            return this;
        }


        public BuilderCV sizeAdditional(Long sizeAdditional) {
            values.put(SIZE_ADDITIONAL, sizeAdditional);
            return this;
        }



        public BuilderCV linkMainServer(String linkMainServer) {
            values.put(LINK_MAIN_SERVER, linkMainServer);
            return this;
        }

        public BuilderCV linkAdditionalServer(String linkAdditionalServer) {
            values.put(LINK_ADDITIONAL_SERVER, linkAdditionalServer);
            return this;
        }

        public BuilderCV linkMainLocal(String linkMainLocal) {
            values.put(LINK_MAIN_LOCAL, linkMainLocal);
            return this;
        }

        public BuilderCV linkAdditionalLocal(String linkAdditionalLocal) {
            values.put(LINK_ADDITIONAL_LOCAL, linkAdditionalLocal);
            return this;
        }

        /**
         * Writes the status's text form; a null argument throws NullPointerException at
         * getDownloadStatus, which is why langItem substitutes NOT_DOWNLOADED first.
         */
        public BuilderCV downloadingStatusAdditional(DownloadingStatus downloadingStatusAdditional) {
            values.put(DOWNLOADING_STATUS_ADDITIONAL, downloadingStatusAdditional.getDownloadStatus());
            return this;
        }

        public BuilderCV downloadingStatusMain(DownloadingStatus downloadingStatusMain) {
            values.put(DOWNLOADING_STATUS_MAIN, downloadingStatusMain.getDownloadStatus());
            return this;
        }

        public BuilderCV downloadedSizeMain(Long downloadedSizeMain) {
            values.put(DOWNLOADED_SIZE_MAIN, downloadedSizeMain);
            return this;
        }

        public BuilderCV downloadedSizeAdditional(Long downloadedSizeAdditional) {
            values.put(DOWNLOADED_SIZE_ADDITIONAL, downloadedSizeAdditional);
            return this;
        }
        public BuilderCV dManagerIdMain(Integer dManagerIdMain) {
            values.put(D_MANAGER_ID_MAIN, dManagerIdMain);
            return this;
        }

        public BuilderCV dManagerIdAdditional(Integer dManagerIdAdditional) {
            values.put(D_MANAGER_ID_ADDITIONAL, dManagerIdAdditional);
            return this;
        }

        /**
         * Copies every property of a pair into the values, ready for an insert or update. id is
         * written only when set, so an insert without it gets a rowid from SQLite. type must be
         * non-null, since getStatus is called on it directly.
         */
        public BuilderCV langItem(LanguagePair langItem) {
            if(langItem.id() != null) {
                id(langItem.id());
            }
            name(langItem.name());
            code(langItem.code());
            notFullCode(langItem.notFullCode());
            type(langItem.type().getStatus());
            serverVersion(langItem.serverVersion());
            localVersionMain(langItem.localVersionMain());
            localVersionAdditional(langItem.localVersionAdditional());
            localDirMain(langItem.localDirMain());
            localDirAdditional(langItem.localDirAdditional());
            linkMainServer(langItem.linkMainServer());
            linkAdditionalServer(langItem.linkAdditionalServer());
            linkMainLocal(langItem.linkMainLocal());
            linkAdditionalLocal(langItem.linkAdditionalLocal());

            downloadingStatusMain(langItem.downloadingStatusMain()!=null ? langItem.downloadingStatusMain() : DownloadingStatus.NOT_DOWNLOADED );
            downloadingStatusAdditional(langItem.downloadingStatusAdditional() != null ?  langItem.downloadingStatusAdditional() : DownloadingStatus.NOT_DOWNLOADED);

            downloadedSizeMain(langItem.downloadedSizeMain());
            downloadedSizeAdditional(langItem.downloadedSizeAdditional());

            dManagerIdMain(langItem.dManagerIdMain());
            dManagerIdAdditional(langItem.dManagerIdAdditional());

            sizeMain(langItem.sizeMain());
            sizeAdditional(langItem.sizeAdditional());
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
