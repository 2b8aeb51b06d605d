/*
 * Serializer for LangSetting, described as a two-element structure with directionType at index 0
 * and contentType at index 1. Each element uses the serializer held lazily at the same index in
 * LangSetting.serializers. resolve reads elements in whatever order the decoder reports them until
 * it gets -1, and passes a bitmask of the ones it saw to the LangSetting constructor. setValue
 * writes both elements in index order.
 */
package unnamed;

public final class LangTypeSerializer implements ClassSerializer {
    public static final LangTypeSerializer INSTANCE = new LangTypeSerializer();
    /**
     * The static block runs after INSTANCE is assigned, so the descriptor builder receives a
     * non-null serializer.
     */
    private static final StructureDescriptor descriptor;

    static {
        GeneratedDescriptor builder = new GeneratedDescriptor("com.ralbelix.translator.domain.entity.LangType", INSTANCE, 2);
        builder.addElement("directionType", false);
        builder.addElement("contentType", false);
        descriptor = builder;
    }

    @Override
    public final Object resolve(ValueDecoder decoder) {
        StructureDescriptor descriptor = LangTypeSerializer.descriptor;
        StructureDecoder input = decoder.beginStructure(descriptor);
        LazyValue[] serializers = LangSetting.serializers;
        LanguageRole directionType = null;
        // Loop flag, cleared once the decoder returns -1 to say there are no more elements.
        int more = 1;
        // Bit 0 is set when directionType is read and bit 1 when contentType is read; e.g. input
        // carrying only contentType leaves seen at 2.
        int seen = 0;
        ConversationMode contentType = null;
        while (more != 0) {
            int index = input.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Any index other than -1, 0 or 1 does not fit the two-element descriptor
                        // and stops decoding.
                        throw new UnknownElementIndexException(index);
                    }
                    // The value read so far (null on first sight) is passed as the previous value,
                    // so a repeated index decodes against it.
                    contentType = (ConversationMode) input.decodeSerializableElement(descriptor, 1, (PropertyAccessor) serializers[1].getValue(), contentType);
                    seen |= 2;
                } else {
                    directionType = (LanguageRole) input.decodeSerializableElement(descriptor, 0, (PropertyAccessor) serializers[0].getValue(), directionType);
                    seen |= 1;
                }
            } else {
                more = 0;
            }
        }
        // Runs only after the loop ends, so the structure is closed once every element has been
        // consumed.
        input.endStructure(descriptor);
        return new LangSetting(seen, directionType, contentType);
    }

    @Override
    public final PropertyAccessor[] childSerializers() {
        LazyValue[] serializers = LangSetting.serializers;
        // Same order as the descriptor's elements: directionType first, then contentType.
        return new PropertyAccessor[]{(PropertyAccessor) serializers[0].getValue(), (PropertyAccessor) serializers[1].getValue()};
    }

    @Override
    public final StructureDescriptor getDescriptor() { return descriptor; }

    @Override
    public final void setValue(ValueEncoder encoder, Object o) {
        LangSetting value = (LangSetting) o;
        // Throws NullPointerException on a null value before anything is encoded.
        value.getClass();
        StructureDescriptor descriptor = LangTypeSerializer.descriptor;
        ValueEncoder output = encoder.beginEncoding(descriptor);
        LazyValue[] lazies = LangSetting.serializers;
        output.encodeSerializableElement(descriptor, 0, (PropertyAccessor) lazies[0].getValue(), value.directionType);
        output.encodeSerializableElement(descriptor, 1, (PropertyAccessor) lazies[1].getValue(), value.contentType);
        output.endEncoding(descriptor);
    }
}
