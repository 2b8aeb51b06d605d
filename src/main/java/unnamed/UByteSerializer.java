/*
 * Serializes UByte values as a single byte through an inline encoder and decoder, under a
 * primitive descriptor named "kotlin.UByte"; the stored byte is written and read as it is.
 */
package unnamed;

public final class UByteSerializer implements PropertyAccessor {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final PrimitiveDescriptor uByteDescriptor = SerialDescriptors.build(PrimitiveKinds.INSTANCE, "kotlin.UByte");

    @Override
    public final Object deserialize(Decoder decoder) {
        byte data = decoder.decodeInline(uByteDescriptor).decodeByte();
        return new UByte(data);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return uByteDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        byte data = ((UByte) value).data;
        encoder.encodeInline(UByteSerializer.uByteDescriptor).encodeByte(data);
    }
}
