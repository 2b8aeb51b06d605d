/*
 * Response holding an optional ApiConfig and an optional error string; neither is required to be
 * set.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiConfigResponse {
    public static final int $stable = 0;
    private final ApiConfig config;
    private final String err;

    public ApiConfigResponse(ApiConfig config, String err) {
        this.config = config;
        this.err = err;
    }

    /**
     * Can return null, so check before reading its getters.
     */
    public final ApiConfig getConfig() {
        return this.config;
    }

    public final String getErr() {
        return this.err;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ApiConfigResponse that = (other instanceof com.ralbelix.translator.data.network.entity.ApiConfigResponse) ? (com.ralbelix.translator.data.network.entity.ApiConfigResponse) other : null;
        if (that == null) {
            return false;
        }
        // Config comparison delegates to ApiConfig.equals, so two responses match when every
        // config value and the error text match.
        return java.util.Objects.equals(this.config, ((ApiConfigResponse) other).config) &&
                java.util.Objects.equals(this.err, ((ApiConfigResponse) other).err);
    }

    @Override
    public final int hashCode() {
        // Nulls hash as 0; with config null and err "a" the result is 0 * 31 + 97 = 97.
        return (this.config == null ? 0 : this.config.hashCode()) * 31 + (this.err == null ? 0 : this.err.hashCode());
    }

    @Override
    public final String toString() {
        return "ApiConfigResponse(config=" + this.config + ", err=" + this.err + ")";
    }
}
