package com.fenmetor.joshuaandroid.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Helpers of the Bluetooth LE chat: the message's chunks, the received values and the
 * characteristics' notifications.
 */
public final class BleUtils {

    /**
     * The standard client characteristic configuration descriptor (0x2902). The device sends
     * notifications only after the enable value has been written to it.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleUtils() {
    }

    /**
     * The text's UTF-8 bytes cut into chunks of at most size bytes, in order; a character may be
     * cut, the receiver joins the bytes before decoding. The list is changeable: the sender takes
     * each chunk off once written.
     */
    public static List<byte[]> createSmallMessagesToSend(String text, int size) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        List<byte[]> messages = new ArrayList<>();
        // size must be above 0, since at 0 the loop never ends. For example, 45 bytes at size 20
        // give chunks of 20, 20 and 5 bytes, and empty text gives an empty list.
        for (int from = 0; from < bytes.length; from += size) {
            messages.add(Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + size)));
        }
        return messages;
    }

    /**
     * A received value as text; null for none.
     */
    public static String getInputValue(byte[] value) {
        return value == null ? null : Utf8Utils.decodeUTF8(value);
    }

    /**
     * Turns the characteristic's notifications on or off, on the device too (through its client
     * configuration descriptor, where it has one); true when the request was taken.
     */
    public static boolean setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                                        boolean enable) {
        // The local registration comes first. When it is refused, the device's descriptor is left
        // untouched.
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // With no descriptor, the local registration is all there is to do, so it counts as taken.
        if (descriptor == null) {
            return true;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // true only means the write was queued. The device's answer comes later through the GATT
        // callback's onDescriptorWrite.
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Lists the device's services and characteristics (for debugging).
     */
    public static void displayGattServices(List<BluetoothGattService> services) {
        for (BluetoothGattService service : services) {
            String log = "service " + service.getUuid();
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                log = "characteristic " + characteristic.getUuid();
            }
        }
    }
}
