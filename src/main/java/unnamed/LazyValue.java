/*
 * Single-method holder read through getValue; LazySerializerHolder keeps one to reach its
 * serializer.
 */
package unnamed;

public interface LazyValue {
    Object getValue();
}
