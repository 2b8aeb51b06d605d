/*
 * Singleton whose serializer is built lazily: the static block wraps a SerializerProvider in a
 * LazyValue made by me6.a with sn2.PUBLICATION, and serializer() reads that value and casts it to
 * ph2.
 */
package unnamed;

public final class LazySerializerHolder extends SerializableEntry {
    public static final LazySerializerHolder INSTANCE = new LazySerializerHolder();
    public static final LazyValue serializerLazy;

    static {
        LazyValue lazy;
        SerializerProvider type = new SerializerProvider(12);
        sn2 initialization = sn2.PUBLICATION;
        lazy = me6.a(initialization, type);
        serializerLazy = lazy;
    }

    public final ph2 serializer() {
        return (ph2) serializerLazy.getValue();
    }
}
