package com.fenmetor.joshuaandroid_base_mobile.model.result;

import androidx.annotation.NonNull;

/**
 * Makes {@link OperationResult}s.
 */
public final class ResultFactory {

    /**
     * This class has only static factories and is never instantiated.
     */
    private ResultFactory() {
    }

    public static <T> OperationResult<T> successResult(@NonNull T data) {
        return new OperationResult<>(data, null);
    }

    /**
     * On this result, requireData throws with the given error as its cause.
     */
    public static <T> OperationResult<T> errorResult(@NonNull Throwable error) {
        return new OperationResult<>(null, error);
    }
}
