/*
 * Stateless class whose single shared instance is exposed through INSTANCE.
 */
package unnamed;

public final class DefaultInstance {

    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
