package com.fenmetor.joshuaandroid.mvp.model.cursor;

import android.database.Cursor;

/** Reads typed values by column name from a Cursor's current row; SQL NULL reads as 0 or false. */
public final class CursorReader {

    /**
     * Only static helpers, so there are no instances.
     */
    private CursorReader() {
    }

    /**
     * Reads from the current row. getColumnIndexOrThrow throws IllegalArgumentException for an
     * unknown column instead of reading index -1.
     */
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    public static float getFloat(Cursor cursor, String columnName) {
        return cursor.getFloat(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * SQLite stores booleans as integers; any nonzero value is true.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) != 0;
    }
}
