/*
 * Implements Consumer2 so that reject always throws the exception gv0.p builds from the first
 * argument; the second argument is never read.
 */
package unnamed;

public final class ErrorThrower3 implements Consumer2 {
    public static final ErrorThrower3 INSTANCE = new ErrorThrower3();

    @Override
    public final void reject(Object first, Object second) {
        throw gv0.p(first);
    }

    static {
        Class<s96> cls = s96.class;
        h46.l(h46.g(s96.class, h46.j(h46.g(cls, new a96(1)), 2)));
    }
}
