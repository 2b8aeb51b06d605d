/*
 * Declares a value type that bundles one MessageBluetoothDTO with a list of byte arrays, created
 * through builder() or toBuilder() and implemented by AutoValue_BLEMessage, whose Builder requires
 * both fields to be non-null before build().
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.util.List;

@AutoValue
public abstract class BLEMessage {

    public static BLEMessage.Builder builder() {
        return new AutoValue_BLEMessage.Builder();
    }

    public abstract MessageBluetoothDTO messageBluetoothDTO();

    public abstract List<byte[]> messages();

    abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder messageBluetoothDTO(MessageBluetoothDTO value);

        public abstract Builder messages(List<byte[]> value);

        public abstract BLEMessage build();
    }
}
