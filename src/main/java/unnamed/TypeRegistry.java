/*
 * Singleton two-argument consumer whose class initialization registers a chain of SchemaType
 * bindings. The chain starts from an indexed codec with index 1 and is wrapped with priorities 2
 * and 3.
 */
package unnamed;

public final class TypeRegistry implements Consumer2 {
    public static final TypeRegistry INSTANCE = new TypeRegistry();

    // Registers the chained bindings for SchemaType
    static {
        Class<SchemaType> firstType = SchemaType.class;
        Class<SchemaType> secondType = SchemaType.class;
        BindingChain.register(BindingChain.bind(SchemaType.class, BindingChain.withPriority(BindingChain.bind(secondType, BindingChain.withPriority(BindingChain.bind(firstType, new IndexedCodec(1)), 2)), 3)));
    }

    // This consumer always fails
    @Override
    public final void accept(Object value, Object other) {
        // The error is built from the first argument; the second argument is not used.
        throw Errors.unexpected(value);
    }
}
