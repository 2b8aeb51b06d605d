package com.google.mlkit.common.model;

/**
 * STAND-IN for ML Kit's download conditions (not served); the stand-in has none.
 */
public class DownloadConditions {

    /**
     * Unlike ML Kit's builder, no conditions can be set.
     */
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
