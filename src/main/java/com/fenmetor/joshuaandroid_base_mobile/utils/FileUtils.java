/*
 * Static helpers that move bytes between content uris and memory or streams through the
 * ContentResolver, work out a display name for a uri, and delete files or whole folder trees.
 * Reading and writing share one buffered copy loop, and both turn a null stream from the resolver
 * into FileNotFoundException.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading and writing the files the user picks through the system's document screens.
 */
public final class FileUtils {

    /**
     * Each read moves at most 8192 bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * The whole content behind the uri.
     */
    public static byte[] readBytesFromUri(Context context, Uri uri) throws IOException {
        // The whole content is held in memory, with no size limit.
        try (InputStream in = openInputStream(context, uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    /**
     * Writes the stream to the uri (replacing what was there) and closes the stream.
     */
    public static void writeToUri(Context context, Uri uri, InputStream in) throws IOException {
        // The caller's stream is a resource of this try, so it is closed even when opening the
        // output fails. Mode "wt" truncates, so shorter new content leaves none of the old content
        // behind.
        try (InputStream source = in;
             OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (out == null) {
                throw new FileNotFoundException("Can't write to " + uri);
            }
            copy(source, out);
        }
    }

    /**
     * The file's display name: the document's name column for content uris, the last path segment
     * otherwise; null when neither is known.
     */
    @Nullable
    public static String getFileNameFromUri(Context context, Uri uri) {
        // The resolver is queried only for content uris; file uris go straight to the path.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // A provider without the name column: fall back to the path.
            }
        }
        // Example: a path ending in "/docs/saved.txt" gives "saved.txt".
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        // A path ending in "/" gives an empty name, which is returned as null.
        return name.isEmpty() ? null : name;
    }

    private static InputStream openInputStream(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Can't read " + uri);
        }
        return in;
    }

    /**
     * Copies until read returns -1, then flushes so that buffered writes reach the target before
     * it is closed.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Deletes what the path names: a file, or the files and folders in a folder, and the folder
     * itself when deleteDir is set. A path that names nothing is left alone.
     */
    public static void deleteFilesInDir(@Nullable String path, boolean deleteDir) {
        if (path != null) {
            delete(new File(path), deleteDir);
        }
    }

    private static void delete(File file, boolean deleteSelf) {
        // listFiles is null for a plain file or an unreadable folder, so recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, because File.delete fails on a folder that is not
                // empty. Failed deletes are ignored.
                delete(child, true);
            }
        }
        // Plain files are always deleted. With deleteSelf false, a folder keeps itself but loses
        // its contents.
        if (deleteSelf || !file.isDirectory()) {
            file.delete();
        }
    }
}
