/*
 * Serializer for float values under the primitive descriptor "kotlin.Float". Reading asks the
 * decoder for a float and boxes it; writing accepts any Number and encodes its float value.
 */
package unnamed;

public final class FloatSerializer implements PropertyAccessor {
	public static final FloatSerializer INSTANCE = new FloatSerializer();
	public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Float", PrimitiveType.FLOAT);

	@Override
	public final Object resolve(ValueDecoder decoder) {
		return Float.valueOf(decoder.decodeFloat());
	}

	@Override
	public final TypeDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	@Override
	public final void setValue(ValueEncoder encoder, Object value) {
		encoder.encodeFloat(((Number) value).floatValue());
	}
}
