/*
 * Supplies one shared Consumer2 whose handle never returns normally; the static block makes a
 * single reflect register call when the class loads.
 */
package unnamed;

public final class ThrowingHandler implements Consumer2 {
    /**
     * The class holds no instance state, so this one instance serves every caller.
     */
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        Class<Target> innerClass = Target.class;
        Class<Target> middleClass = Target.class;
        Class<Target> outerClass = Target.class;
        reflect.register(reflect.bind(Target.class, reflect.wrap(reflect.bind(outerClass, reflect.wrap(reflect.bind(middleClass, reflect.wrap(reflect.bind(innerClass, new Factory(1)), 2)), 3)), 4)));
    }

    // Always fails with an error built from the first argument.
    @Override // unnamed.Consumer2
    public final void handle(Object value, Object extra) {
        throw Errors.create(value);
    }
}
