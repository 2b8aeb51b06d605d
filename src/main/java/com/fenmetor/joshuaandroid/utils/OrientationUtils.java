package com.fenmetor.joshuaandroid.utils;

import android.media.ExifInterface;

/**
 * How a photo taken with the device held at some angle must be turned to be upright, as EXIF
 * orientation values (ExifInterface.ORIENTATION_*).
 */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    /**
     * The EXIF orientation of a photo taken with the device turned by the angle from upright
     * portrait (0, 90, 180 or 270 degrees; 90: turned onto its left side, so the top edge points
     * left). The photo itself is always portrait, so a device turned by 90 degrees gives a picture
     * that must be turned back by 270 (ORIENTATION_ROTATE_270). Any other angle gives
     * ORIENTATION_NORMAL.
     */
    public static int getOrientationByAngle(int angle) {
        // The EXIF value is the opposite turn: 90 maps to ROTATE_270 and 270 to ROTATE_90. 180 is
        // its own opposite.
        switch (angle) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 0:
            // Angles are not normalised, so -90 or 360 give NORMAL.
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * The clockwise rotation in degrees that makes a picture with this EXIF orientation upright (0
     * for ORIENTATION_NORMAL and any value that is no rotation).
     */
    public static int getRotationDegrees(int orientation) {
        // Mirrored orientations (the FLIP values, TRANSPOSE and TRANSVERSE) fall to 0, so both
        // their flip and their turn are dropped.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
