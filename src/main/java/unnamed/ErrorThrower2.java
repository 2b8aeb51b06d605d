/*
 * Singleton Consumer2 whose accept always throws the exception built by ExceptionUtils.unsupported
 * from its first argument. Loading the class registers one Registry entry. That entry binds
 * RegisteredType six times around a TypeAdapter(1), and levels 2 through 6 are applied from the
 * innermost binding outward.
 */
package unnamed;

public final class ErrorThrower2 implements Consumer2 {

    public static final ErrorThrower2 INSTANCE = new ErrorThrower2();

    static {
        Class<RegisteredType> first = RegisteredType.class;
        Class<RegisteredType> second = RegisteredType.class;
        Class<RegisteredType> third = RegisteredType.class;
        Class<RegisteredType> fourth = RegisteredType.class;
        Class<RegisteredType> fifth = RegisteredType.class;
        Registry.register(Registry.bind(RegisteredType.class,
                Registry.withLevel(Registry.bind(fifth,
                Registry.withLevel(Registry.bind(fourth, Registry.withLevel(Registry.bind(third, Registry.withLevel(Registry.bind(second, Registry.withLevel(Registry.bind(first, new TypeAdapter(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw ExceptionUtils.unsupported(value);
    }
}
