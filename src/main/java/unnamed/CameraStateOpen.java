/*
 * Wraps a camera device handle as a CameraState value. Equality, hash code and text form all come
 * from that handle alone, so two instances holding equal handles compare equal and hash alike.
 */
package unnamed;

public final class CameraStateOpen extends CameraState {
    public final CameraDeviceHandle cameraDevice;

    public CameraStateOpen(CameraDeviceHandle cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    @Override
    public final boolean equals(Object other) {
        // A reference to the same object returns true at once. A null or non-CameraStateOpen
        // argument fails the instanceof test and gives false.
        if (this != other) {
            if (!(other instanceof CameraStateOpen)) {
                return false;
            } else {
                CameraStateOpen that = (CameraStateOpen) other;
                if (!this.cameraDevice.equals(that.cameraDevice)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.cameraDevice.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraStateOpen(cameraDevice=" + this.cameraDevice + ")";
    }
}
