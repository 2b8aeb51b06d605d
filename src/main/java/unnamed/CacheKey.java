/*
 * An immutable key of four values copied from a builder, with value equality and a matching hash
 * so that it can serve as a map key.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final String name;
    public final KeyKind kind;
    public final String label;
    public final KeyConfig config;

    /**
     * Copies the builder's name, kind, label and config; a builder value of another type throws
     * ClassCastException here.
     */
    public CacheKey(CacheKeyBuilder builder) {
        name = (String) builder.name;
        kind = (KeyKind) builder.kind;
        label = (String) builder.label;
        config = (KeyConfig) builder.config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        // Equality rests on name, kind, label and config, each matched with ObjectUtils.equal.
        if (!ObjectUtils.equal(name, cacheKey.name) || !ObjectUtils.equal(null, null) || !ObjectUtils.equal(kind, cacheKey.kind) || !ObjectUtils.equal(null, null) || !ObjectUtils.equal(label, cacheKey.label) || !ObjectUtils.equal(config, cacheKey.config) || !ObjectUtils.equal(null, null) || !ObjectUtils.equal(null, null) || !ObjectUtils.equal(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys give equal hashes.
        return Arrays.hashCode(new Object[]{name, null, kind, null, label, config, null, null, null});
    }
}
