/*
 * Declares the value type for a message carried over Bluetooth, with a timestamp, label, text,
 * lang and owner name, and the Builder contract that AutoValue_MessageBluetoothDTO implements;
 * builder() starts an empty Builder and toBuilder() starts one from an existing value.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class MessageBluetoothDTO implements Serializable {

    private static final long serialVersionUID = 0L;

    public static MessageBluetoothDTO.Builder builder() {
        return new AutoValue_MessageBluetoothDTO.Builder();
    }

    public abstract long timestamp();

    public abstract String label();

    public abstract String text();

    public abstract String lang();

    public abstract String ownerName();

    /**
     * Keeps timestamp, label and ownerName and swaps in the new text and lang; a null argument
     * makes the Builder throw NullPointerException.
     */
    public MessageBluetoothDTO withTranslation(String translation, String language) {
        return toBuilder().text(translation).lang(language).build();
    }

    abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder timestamp(long value);

        public abstract Builder label(String value);

        public abstract Builder text(String value);

        public abstract Builder lang(String value);

        public abstract Builder ownerName(String value);

        public abstract MessageBluetoothDTO build();
    }
}
