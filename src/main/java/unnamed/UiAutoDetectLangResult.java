/*
 * Wraps a CameraSpec as a LoginEvent value whose equality, hash code and text all come from that
 * spec.
 */
package unnamed;

public final class UiAutoDetectLangResult implements LoginEvent {
    public final CameraSpec type;

    public UiAutoDetectLangResult(CameraSpec cameraSpec) {
        this.type = cameraSpec;
    }

    @Override
    public final CameraSpec getType() {
        return type;
    }

    /**
     * Two results are equal when they are the same object or both wrap equal specs. A null spec
     * makes equals, for a different result, and hashCode throw NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            boolean isResult = obj instanceof UiAutoDetectLangResult;
            if (isResult) {
                UiAutoDetectLangResult result = (UiAutoDetectLangResult)obj;
                if (type.equals(result.type)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "UiAutoDetectLangResult(type=" + type + ")";
    }
}
