package com.samsung.android.sdk.accessory;

/**
 * STAND-IN for the Samsung Accessory SDK's peer agent (com.samsung.android.sdk.accessory.SAPeerAgent),
 * which no registry serves: the app on the watch at the far end of a connection.
 *
 * What the phone's agent sends on the connection arrives in onReceive; this plain peer drops it.
 */
public class SAPeerAgent {

    public void onReceive(int channelId, byte[] data) {
    }
}
