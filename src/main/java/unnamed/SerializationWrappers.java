/*
 * Helpers that wrap values according to whether they are serializable and unwrap FailureWrapper
 * results.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializationWrappers {
    public static Wrappable makeSerializable(Wrappable value) {
        // Already-wrapped values come back unchanged, so repeated calls do not nest wrappers.
        if (value instanceof NonSerializableWrapper) {
            return value;
        }
        if (value instanceof SerializableWrapper) {
            return value;
        }
        // Plain Serializable values get SerializableWrapper, and everything else gets
        // NonSerializableWrapper.
        if (value instanceof Serializable) {
            return new SerializableWrapper(value);
        }
        return new NonSerializableWrapper(value);
    }

    public static final Object unwrapValue(Object value) {
        // A FailureWrapper yields whatever PromiseUtils.unwrapFailure returns for its cause; other
        // values pass through as they are.
        if (value instanceof FailureWrapper) {
            return PromiseUtils.unwrapFailure(((FailureWrapper) value).cause);
        }
        return value;
    }
}
