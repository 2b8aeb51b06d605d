package com.google.mlkit.common.model;

/**
 * STAND-IN for ML Kit's downloadable model (not served): a model known by its name.
 */
public abstract class RemoteModel {
    private final String mModelName;

    protected RemoteModel(String modelName) {
        mModelName = modelName;
    }

    public String getModelName() {
        return mModelName;
    }
}
