/*
 * Wraps an outcome value in which a ResultFailure instance marks failure and any other value is a
 * success; equality, hashing and text all delegate to the wrapped value.
 */
package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        // Takes the raw value rather than a Result: a failure yields its exception, anything else
        // yields null.
        if (obj instanceof ResultFailure) {
            return ((ResultFailure) obj).exception;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Result) && this.value.equals(((Result) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        if (obj instanceof ResultFailure) {
            return obj.toString();
        }
        return "Success(" + obj + ")";
    }
}
