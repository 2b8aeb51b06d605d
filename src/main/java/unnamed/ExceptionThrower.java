/*
 * Singleton Consumer2 whose handle always throws the exception that ExceptionUtils.wrap builds
 * from its first argument; its static block registers a three-level nested Throwables binding when
 * the class loads.
 */
package unnamed;

public final class ExceptionThrower implements Consumer2 {
    public static final ExceptionThrower INSTANCE = new ExceptionThrower();

    static {
        Registry.register(Registry.bind(Throwables.class, Registry.order(Registry.bind(Throwables.class, Registry.order(Registry.bind(Throwables.class, new ThrowableHandler(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object compressed) {
        throw ExceptionUtils.wrap(obj);
    }
}
