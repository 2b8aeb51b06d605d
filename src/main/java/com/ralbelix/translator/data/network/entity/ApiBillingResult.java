/*
 * Generic wrapper around a single nullable result, compared and hashed by that value alone.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiBillingResult<T> {
    public static final int $stable = 0;
    private final T result;

    public ApiBillingResult(T result) {
        this.result = result;
    }

    /**
     * Declared to return Object, so callers cast to the expected type.
     */
    public final Object getResult() {
        return this.result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ApiBillingResult that = (other instanceof com.ralbelix.translator.data.network.entity.ApiBillingResult) ? (com.ralbelix.translator.data.network.entity.ApiBillingResult) other : null;
        if (that == null) {
            return false;
        }
        return java.util.Objects.equals(this.result, ((ApiBillingResult) other).result);
    }

    @Override
    public final int hashCode() {
        T result = this.result;
        // A null result hashes to 0, the same as any result whose own hash is 0.
        return result == null ? 0 : result.hashCode();
    }

    @Override
    public final String toString() {
        return "ApiBillingResult(result=" + this.result + ")";
    }
}
