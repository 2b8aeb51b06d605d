/*
 * Serializer for Fullscreen with a single string element named "text" at index 0. The static block
 * builds the singleton and its descriptor together, and the descriptor holds a reference back to
 * the serializer. serialize writes the text inside one structure, while deserialize reads elements
 * until the decoder reports -1 and then builds a Fullscreen from a seen-field mask and the string.
 */
package unnamed;

public final class FullscreenSerializer implements GeneratedSerializer {
    public static final FullscreenSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Fullscreen fullscreen = (Fullscreen) value;
        // Null check on the value before any output is written.
        fullscreen.getClass();
        SerialDescriptor serialDesc = FullscreenSerializer.descriptor;
        Encoder output = encoder.beginStructure(serialDesc);
        output.encodeStringElement(serialDesc, 0, fullscreen.text);
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = FullscreenSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        String str = null;
        boolean running = true;
        int mask = 0;
        while (running) {
            // -1 marks the end of the structure; index 0 is the only known element, and any other
            // index throws UnknownFieldException.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                str = beginStructure.decodeStringElement(serialDescriptor, 0);
                // Bit 0 records that "text" was read; if it never appears, mask stays 0 and str
                // stays null when both are passed to Fullscreen.
                mask = 1;
                continue;
            }
            running = false;
        }
        beginStructure.endStructure(serialDescriptor);
        return new Fullscreen(mask, str);
    }

    @Override
    public final PropertyAccessor[] childSerializers() {
        return new PropertyAccessor[]{StringSerializer.INSTANCE};
    }

    static {
        FullscreenSerializer fullscreenSerializer = new FullscreenSerializer();
        INSTANCE = fullscreenSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralbelix.translator.presentation.main.AppScreen.Fullscreen", fullscreenSerializer, 1);
        pluginGeneratedSerialDescriptor.addElement("text", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
