/*
 * Generic response wrapper holding an optional error string and an optional result; either may be
 * null.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiB2cResponse<T> {
    public static final int $stable = 0;
    private final String err;

    private final T result;

    public ApiB2cResponse(String err, T result) {
        this.err = err;
        this.result = result;
    }

    public final String getErr() {
        return this.err;
    }

    /**
     * Returns Object rather than T, so callers must cast the result themselves.
     */
    public final Object getResult() {
        return this.result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test ignores the type argument, so two responses with equal err and
        // result are equal whatever T each was declared with.
        ApiB2cResponse that = (other instanceof ApiB2cResponse) ? (ApiB2cResponse) other : null;
        if (that == null) {
            return false;
        }
        return java.util.Objects.equals(this.err, ((ApiB2cResponse) other).err) &&
                java.util.Objects.equals(this.result, ((ApiB2cResponse) other).result);
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0: err null and result "a" gives 0 * 31 + 97 = 97.
        return (this.err == null ? 0 : this.err.hashCode()) * 31 + (this.result == null ? 0 : this.result.hashCode());
    }

    @Override
    public final String toString() {
        return "ApiB2cResponse(err=" + this.err + ", result=" + this.result + ")";
    }
}
