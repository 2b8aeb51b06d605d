/*
 * Same throwing handler as ExceptionThrower, but its static initializer registers a four-level
 * nested Throwables binding, with orders 2, 3 and 4, when the class loads.
 */
package unnamed;

public final class ExceptionThrowerNested implements Consumer2 {
    public static final ExceptionThrowerNested INSTANCE = new ExceptionThrowerNested();

    static {
        Registry.register(Registry.bind(Throwables.class, Registry.order(Registry.bind(Throwables.class, Registry.order(Registry.bind(Throwables.class, Registry.order(Registry.bind(Throwables.class, new ThrowableHandler(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object compressed) {
        throw ExceptionUtils.wrap(obj);
    }
}
