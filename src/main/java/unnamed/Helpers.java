package unnamed;

/**
 * Shared steps of the data classes' hashCode and toString (data/network/entity): folding one more
 * value into a hash, and building the "Name(field=value, ...)" text.
 */
public final class Helpers {
    private Helpers() {
    }

    /** (hash + value.hashCode()) * factor: one field folded into a data class hash. */
    public static int accumulateHash(Object value, int hash, int factor) {
        // value must not be null, or its hashCode() call throws. Overflow wraps silently. Example:
        // hash 1, a value hashing to 2 and factor 31 give (1 + 2) * 31 = 93.
        return (hash + value.hashCode()) * factor;
    }

    /** As {@link #accumulateHash(Object, int, int)}, with the value given last. */
    public static int accumulateHash(int hash, int factor, Object value) {
        return accumulateHash(value, hash, factor);
    }

    /**
     * A null value reads "null" in the text, as Java's string concatenation renders it.
     */
    public static String wrap(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder newBuilder(String label1, Object value1, String label2, Object value2, String label3) {
        return new StringBuilder(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static void appendAll(StringBuilder builder, Object value1, String label, Object value2, String suffix) {
        builder.append(value1).append(label).append(value2).append(suffix);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
