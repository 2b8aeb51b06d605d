/*
 * Declares an empty final subclass of eh5 with Object as its type argument.
 */
package unnamed;

public final class ObjectBox extends eh5<Object> {
}
