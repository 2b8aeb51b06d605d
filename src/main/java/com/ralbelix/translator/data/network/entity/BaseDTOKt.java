/*
 * Unwraps a response object: it returns the result, or throws an exception carrying the error
 * field when the result is null.
 */
package com.ralbelix.translator.data.network.entity;

public final class BaseDTOKt {

    public static final <T> T getResultOrThrow(BaseDTO<T> dto) {
        T result = dto.getResult();
        if (result == null) {
            throw new RuntimeException("Error answer: " + dto.getErr());
        }
        return result;
    }
}
