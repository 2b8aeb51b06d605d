package com.fenmetor.joshuaandroid.constants;

import com.google.gson.annotations.SerializedName;

/**
 * The "type" of a message on the document translation socket: a progress report while the server
 * translates, then the final message naming the translated file.
 */
public enum FileStatus {
    /**
     * Gson matches these exact strings; any other type reads as null.
     */
    @SerializedName("progressLog")
    IN_PROCESS,
    @SerializedName("finalResponse")
    FINAL
}
