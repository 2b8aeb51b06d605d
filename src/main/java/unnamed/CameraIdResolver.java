/*
 * Picks a camera id for a requested facing value by probing one fixed camera's characteristics.
 * For facing 1 it reads camera "0" and returns "1" only if that camera's LENS_FACING is 1; for
 * facing 0 it reads camera "1" and returns "0" only if its LENS_FACING is 0. A null facing, any
 * other value, a non-matching lens or a DoNotDisturbException all give null.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

public abstract class CameraIdResolver {
    public static CameraProvider cameraProvider;

    public static String resolveCameraId(CameraManagerWrapper wrapper, Integer facing) {
        if (facing != null) {
            try {
                if (facing.intValue() == 1) {
                    CameraLog.trace("0");
                    CameraMetadata metadata = ExceptionUtils.getCharacteristics(wrapper, "0");
                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                    Integer lensFacing = (Integer) ((CameraMetadataWrapper) metadata).get(key);
                    if (lensFacing != null && lensFacing.intValue() == 1) {
                        return "1";
                    }
                } else if (facing.intValue() == 0) {
                    CameraLog.trace("1");
                    CameraMetadata metadata2 = ExceptionUtils.getCharacteristics(wrapper, "1");
                    CameraCharacteristics.Key<Integer> key2 = CameraCharacteristics.LENS_FACING;
                    Integer lensFacing2 = (Integer) ((CameraMetadataWrapper) metadata2).get(key2);
                    if (lensFacing2 != null && lensFacing2.intValue() == 0) {
                        return "0";
                    }
                }
            } catch (DoNotDisturbException e) {
                // The exception is swallowed either way; only debug builds log it, and the method
                // then falls through to return null.
                if (DebugFlags.isDebug()) {
                    Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return null;
    }
}
