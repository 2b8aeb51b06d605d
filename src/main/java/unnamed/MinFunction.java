/*
 * A two-argument function reference to IntMath.min. Calling it unboxes both arguments as Numbers
 * and returns the smaller as a boxed int.
 */
package unnamed;

public final class MinFunction extends FunctionRef implements BinaryFunction {
    public static final MinFunction min =
            new MinFunction(2, IntMath.class, "min", "min(II)I", 1);

    @Override
    public final Object call(Object left, Object right) {
        // Any Number is accepted; intValue truncates it, so 2.9 and 2 compare as equal.
        int first = ((Number) left).intValue();
        int second = ((Number) right).intValue();
        return Math.min(first, second);
    }

    public MinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
