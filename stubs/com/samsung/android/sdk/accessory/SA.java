package com.samsung.android.sdk.accessory;

import android.content.Context;

/**
 * STAND-IN for the Samsung Accessory SDK's entry point (com.samsung.android.sdk.accessory.SA),
 * which no registry serves.
 *
 * The accessory framework is this stand-in itself, so there is nothing to set up.
 */
public class SA {

    /**
     * Never throws here, unlike the SDK, which rejects unsupported devices.
     */
    public void initialize(Context context) {
    }
}
