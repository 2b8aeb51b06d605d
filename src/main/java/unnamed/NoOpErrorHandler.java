/*
 * A singleton `Consumer2` whose `reject` always throws the exception that `gv0.p` builds from the
 * first argument.
 */
package unnamed;

public final class NoOpErrorHandler implements Consumer2 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    static {
        Class<s96> cls = s96.class;
        // Runs once, when the class is loaded, before `INSTANCE` can be used.
        h46.l(h46.g(s96.class, h46.j(h46.g(cls, h46.j(h46.g(cls, new a96(1)), 2)), 3)));
    }

    @Override
    public final void reject(Object first, Object second) {
        throw gv0.p(first);
    }
}
