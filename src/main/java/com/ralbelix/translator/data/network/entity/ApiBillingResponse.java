/*
 * Generic billing response with an error message, error code, status code and payload, all
 * nullable; getData() and getDataValue() both return the same payload.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiBillingResponse<T> {
    public static final int $stable = 0;
    private final String err;

    private final String errorCode;

    /**
     * Boxed so an absent status stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private final Integer statusCode;

    private final T data;

    public ApiBillingResponse(String err, String errorCode, Integer statusCode, T data) {
        this.err = err;
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.data = data;
    }

    public final String getErr() {
        return this.err;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final Object getData() {
        return this.data;
    }

    /**
     * Same value as getData(), so the two accessors are interchangeable.
     */
    public final Object getDataValue() {
        return this.data;
    }

    @Override
    public final String toString() {
        return "ApiBillingResponse(err=" + this.err + ", errorCode=" + this.errorCode + ", statusCode=" + this.statusCode + ", data=" + this.data + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ApiBillingResponse that = (other instanceof com.ralbelix.translator.data.network.entity.ApiBillingResponse) ? (com.ralbelix.translator.data.network.entity.ApiBillingResponse) other : null;
        if (that == null) {
            return false;
        }
        // Every field, payload included, must match under Objects.equals, which treats two nulls
        // as equal.
        return java.util.Objects.equals(this.err, ((ApiBillingResponse) other).err) &&
                java.util.Objects.equals(this.errorCode, ((ApiBillingResponse) other).errorCode) &&
                java.util.Objects.equals(this.statusCode, ((ApiBillingResponse) other).statusCode) &&
                java.util.Objects.equals(this.data, ((ApiBillingResponse) other).data);
    }

    @Override
    public final int hashCode() {
        // Chains the four fields with multiplier 31 and nulls as 0: only statusCode 200 set gives
        // ((0 * 31 + 0) * 31 + 200) * 31 + 0 = 6200.
        int i = (this.err == null ? 0 : this.err.hashCode()) * 31;
        int i1 = (i + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31;
        int i2 = (i1 + (this.statusCode == null ? 0 : this.statusCode.hashCode())) * 31;
        return i2 + (this.data == null ? 0 : this.data.hashCode());
    }
}
