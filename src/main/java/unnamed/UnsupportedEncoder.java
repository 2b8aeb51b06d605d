/*
 * Encoder that refuses every value by throwing the exception built by ExceptionUtils.unsupported.
 * Its static block registers with TypeChains a ChainedType chain of four links tagged 1 to 4.
 */
package unnamed;

public final class UnsupportedEncoder implements Consumer2 {
	public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

	static {
		Class<ChainedType> clazz = ChainedType.class;
		TypeChains.register(TypeChains.link(clazz, TypeChains.tag(TypeChains.link(clazz, TypeChains.tag(TypeChains.link(clazz, TypeChains.tag(TypeChains.link(clazz, new ChainRoot(1)), 2)), 3)), 4)));
	}

	@Override
	public final void encode(Object obj, Object obj2) {
		throw ExceptionUtils.unsupported(obj);
	}
}
