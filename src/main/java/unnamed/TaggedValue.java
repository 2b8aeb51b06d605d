/*
 * Holds one of two values with a kind tag: 0 for a FlagProvider, checked non-null by getClass, and
 * 1 for a TypeAdapterFactory, which may be null.
 */
package unnamed;

public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(FlagProvider flagProvider) {
        this.kind = 0;
        flagProvider.getClass();
        this.value = flagProvider;
    }

    public TaggedValue(TypeAdapterFactory typeAdapterFactory) {
        this.kind = 1;
        this.value = typeAdapterFactory;
    }
}
