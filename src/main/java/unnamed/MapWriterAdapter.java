/*
 * Writes a ParameterField's values to a ParameterWriter, with the variant choosing the format.
 * Variant 0 collapses an iterator of values into one entry. Variant 1 expands a MultiMapHolder
 * into one put per set element. Every other case defers to the superclass.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapWriterAdapter extends ParameterField {
    /**
     * Only 0 changes writeAll and only 1 changes write; any other value makes both methods behave
     * as in ParameterField.
     */
    public final int variant;

    public MapWriterAdapter(String name, Class extensionValueClass, boolean generateSet, boolean generateGet, int variant) {
        super(name, extensionValueClass, generateSet, generateGet);
        this.variant = variant;
    }

    @Override
    public void writeAll(Iterator extensionIterator, ParameterWriter messageWriter) {
        switch (this.variant) {
            case 0:
                // A single value is written as is, several as "[a,b,...]".
                if (extensionIterator.hasNext()) {
                    // An empty iterator writes nothing. A single element is passed through as its
                    // own object rather than converted to a string.
                    Object object = extensionIterator.next();
                    if (!extensionIterator.hasNext()) {
                        messageWriter.put(this.key, object);
                        return;
                    }
                    // For elements a, b and c this builds "[a,b,c]" and writes it under this.key.
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    builder.append(object);
                    do {
                        object = extensionIterator.next();
                        builder.append(',');
                        builder.append(object);
                    } while (extensionIterator.hasNext());
                    builder.append(']');
                    messageWriter.put(this.key, builder.toString());
                    return;
                }
                return;
            default:
                super.writeAll(extensionIterator, messageWriter);
        }
    }

    @Override
    public void write(Object value, ParameterWriter messageWriter) {
        switch (this.variant) {
            case 1:
                MultiMapHolder errorKey = (MultiMapHolder) value;
                // A null holder writes nothing.
                if (errorKey != null) {
                    EntryRange begin = errorKey.backing.entryView;
                    // Walks the entry view's range by index, reading source.items shifted by
                    // start, so index 0 maps to items[start].
                    for (int i = 0; i < begin.end() - begin.start(); i++) {
                        if (i >= begin.end() - begin.start()) {
                            Throws.throwIndexOutOfBounds();
                            return;
                        }
                        Map.Entry entry = (Map.Entry) begin.source.items[i + begin.start()];
                        // Each element of the set becomes a separate put under the same key. An
                        // empty set still writes the key, with a null value.
                        if (!((Set) entry.getValue()).isEmpty()) {
                            for (Object obj : (Set) entry.getValue()) {
                                messageWriter.put((String) entry.getKey(), obj);
                            }
                        }
                        else {
                            messageWriter.put((String) entry.getKey(), null);
                        }
                    }
                    return;
                }
                return;
            default:
                super.write(value, messageWriter);
        }
    }
}
