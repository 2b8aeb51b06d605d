package com.fenmetor.joshuaandroid_base_mobile.utils;

import androidx.annotation.Nullable;

/**
 * MIME types of the documents the app translates, and file name extensions.
 */
public final class MimeUtils {

    public static final String PDF_MIME_TYPE = "application/pdf";
    public static final String DOCX_MIME_TYPE =
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String DOC_MIME_TYPE = "application/msword";
    public static final String RTF_MIME_TYPE = "application/rtf";
    public static final String TXT_MIME_TYPE = "text/plain";
    public static final String FB2_MIME_TYPE = "application/x-fictionbook+xml";

    private MimeUtils() {
    }

    /**
     * The extension after the last dot, without the dot ("report.docx" gives "docx"); empty when the
     * name has none.
     */
    public static String getFileExt(@Nullable String fileName) {
        // Null gives "", so callers can compare extensions without null checks.
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // "a.b.docx" gives "docx", and "report." gives "". ".bashrc" gives "bashrc", because a dot
        // at index 0 counts here.
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The name without its extension ("report.docx" gives "report"); a name without one is returned
     * as it is.
     */
    public static String removeFileExt(@Nullable String fileName) {
        // Null gives "" here, not null.
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Unlike getFileExt, a leading dot is kept: ".bashrc" stays whole. "a.b.docx" gives "a.b".
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }
}
