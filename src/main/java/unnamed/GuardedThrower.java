/*
 * Singleton Consumer2 that always throws ExceptionUtils.wrap of its first argument; loading the
 * class registers a three-level nested binding for Tagged through the tagged registry methods.
 */
package unnamed;

public final class GuardedThrower implements Consumer2 {
    public static final GuardedThrower INSTANCE = new GuardedThrower();

    static {
        Registry.register(Registry.bindTagged(Tagged.class, Registry.orderTagged(Registry.bindTagged(Tagged.class, Registry.orderTagged(Registry.bindTagged(Tagged.class, new TagHandler(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object compressed) {
        throw ExceptionUtils.wrap(obj);
    }
}
