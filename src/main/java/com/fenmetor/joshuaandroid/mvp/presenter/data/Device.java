/*
 * Carries a Bluetooth device's name and MAC address. MAPPER converts an Android BluetoothDevice
 * into one, and other callers can use builder() directly.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.bluetooth.BluetoothDevice;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import io.reactivex.functions.Function;

@AutoValue
@ValueModel
public abstract class Device {

    /**
     * Reads getName() and getAddress() from the device. On Android getName() can return null, and
     * that null goes to the builder unchanged.
     */
    public static final Function<BluetoothDevice, Device> MAPPER = device -> Device.builder()
            .name(device.getName())
            .mac(device.getAddress())
            .build();

    public static Builder builder() {
        return new AutoValue_Device.Builder();
    }

    public abstract String name();
    public abstract String mac();

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder name(String name);
        public abstract Builder mac(String mac);
        public abstract Device build();
    }
}
