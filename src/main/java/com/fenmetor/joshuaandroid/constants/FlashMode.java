package com.fenmetor.joshuaandroid.constants;

/**
 * The camera's flash setting on the photo screen, with the value the camera API takes for it.
 */
public enum FlashMode {

    /**
     * Declaration order is not the button's cycle; next() defines that.
     */
    FLASH_MODE_AUTO("auto"),
    FLASH_MODE_OFF("off"),
    FLASH_MODE_ON("on");

    private final String mCameraValue;

    FlashMode(String cameraValue) {
        mCameraValue = cameraValue;
    }

    /**
     * The android.hardware.Camera.Parameters flash value ("auto", "off", "on").
     */
    public String getCameraValue() {
        return mCameraValue;
    }

    /**
     * The next mode of the flash button: auto, on, off, then auto again.
     */
    public FlashMode next() {
        // The default branch sends any mode not listed back to auto.
        switch (this) {
            case FLASH_MODE_AUTO:
                return FLASH_MODE_ON;
            case FLASH_MODE_ON:
                return FLASH_MODE_OFF;
            case FLASH_MODE_OFF:
            default:
                return FLASH_MODE_AUTO;
        }
    }
}
