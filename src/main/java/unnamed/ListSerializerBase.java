/*
 * Base serializer for list-like values with one element serializer. serialize asks subclasses for
 * the size and an iterator, then writes exactly size elements at indices 0 to size - 1.
 * readElement decodes one element at a given index and hands it to writeElement, which places it
 * into the builder.
 */
package unnamed;

import java.util.Iterator;

public abstract class ListSerializerBase extends AbstractSerializer {
    public final PropertyAccessor elementSerializer;

    public ListSerializerBase(PropertyAccessor elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        int size = getSize(value);
        SerialDescriptor descriptor = getDescriptor();
        descriptor.getClass();
        Encoder beginCollection = encoder.beginStructure(descriptor);
        Iterator<?> iterator = elements(value);
        int i = 0;
        // The loop is driven by size, not hasNext, so an iterator shorter than size makes next
        // throw NoSuchElementException.
        while (i < size) {
            beginCollection.encodeSerializableElement(getDescriptor(), i, this.elementSerializer, iterator.next());
            i++;
        }
        beginCollection.endStructure(descriptor);
    }

    @Override
    public void readElement(CompositeDecoder compositeDecoder, int index, Object collection) {
        Object entry = compositeDecoder.decodeSerializableElement(getDescriptor(), index, this.elementSerializer, null);
        writeElement(index, collection, entry);
    }

    public abstract void writeElement(int index, Object builder, Object value);
}
