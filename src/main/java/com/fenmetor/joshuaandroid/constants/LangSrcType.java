package com.fenmetor.joshuaandroid.constants;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of an offline language model, as the server's model list names it (and as it is stored
 * in the language pair table); each kind has its own folder under the offline download folder.
 */
public enum LangSrcType {
    /** Text translation models. */
    @SerializedName("opennmt")
    OPENNMT("opennmt"),
    /**
     * getType returns this for any name the constants lack, null included.
     */
    UNDEFINED("undefined");

    private final String mStatus;

    LangSrcType(String status) {
        mStatus = status;
    }

    /**
     * The type stored under this name; anything else is UNDEFINED.
     */
    public static LangSrcType getType(String status) {
        for (LangSrcType type : values()) {
            // Case-insensitive, so "OpenNMT" also reads as OPENNMT.
            if (type.mStatus.equalsIgnoreCase(status)) {
                return type;
            }
        }
        return UNDEFINED;
    }

    /**
     * The name stored in the table (and sent by the server).
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * The folder of this kind's models under the offline download folder.
     */
    public String getFolderName() {
        // Same string as the stored name, so renaming a status also moves the model folder.
        return mStatus;
    }
}
