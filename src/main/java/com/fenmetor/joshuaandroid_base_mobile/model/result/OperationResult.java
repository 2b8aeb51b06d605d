package com.fenmetor.joshuaandroid_base_mobile.model.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The outcome of an operation as a value: its data when it succeeded, its error when it failed.
 * Made by {@link ResultFactory}.
 */
public final class OperationResult<T> {

    @Nullable
    private final T mData;
    @Nullable
    private final Throwable mError;

    /**
     * This is package-private, so results come from ResultFactory, which sets either data or
     * error.
     */
    OperationResult(@Nullable T data, @Nullable Throwable error) {
        mData = data;
        mError = error;
    }

    public boolean isSuccessful() {
        return mError == null;
    }

    /**
     * The data of a successful result; fails on a failed one.
     */
    @NonNull
    public T requireData() {
        // A null data value also throws here, so this never hands out null.
        if (mError != null || mData == null) {
            throw new IllegalStateException("No data in a failed result", mError);
        }
        return mData;
    }

    /**
     * The error of a failed result; fails on a successful one.
     */
    @NonNull
    public Throwable requireError() {
        if (mError == null) {
            throw new IllegalStateException("No error in a successful result");
        }
        return mError;
    }

    @Override
    public String toString() {
        return isSuccessful() ? "OperationResult{success: " + mData + "}" : "OperationResult{error: " + mError + "}";
    }
}
