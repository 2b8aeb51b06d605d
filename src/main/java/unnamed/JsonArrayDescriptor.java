/*
 * Describes a JSON array as a non-nullable, non-inline structure of list kind with one element
 * slot, no annotations and no optional elements. Index lookups by name and element descriptors go
 * to a ListDescriptor built over the element serializer's descriptor.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Descriptor for JsonArray; element queries go to a list descriptor of JSON elements.
 */
public final class JsonArrayDescriptor implements ElementDescriptor {

    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();

    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";

    public final ListDescriptor delegate;

    public JsonArrayDescriptor() {
        ElementSerializer serializer = ElementSerializer.INSTANCE;
        // requireNonNull makes construction fail with NullPointerException if
        // ElementSerializer.descriptor is null; because INSTANCE is built at class initialization,
        // that failure surfaces there.
        this.delegate = new ListDescriptor(Objects.requireNonNull(ElementSerializer.descriptor));
    }

    @Override
    public String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final int getElementIndex(String s) {
        return delegate.getElementIndex(s);
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementsCount() {
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        // Element names are the index as text: index 0 gives "0".
        return String.valueOf(index);
    }

    @Override
    public final List getElementAnnotations(int index) {
        // The delegate is consulted but its list is discarded, so the answer is always
        // EmptyList.INSTANCE, just as isElementOptional below always answers false.
        delegate.getElementAnnotations(index);
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public DescriptorKind getKind() {
        return StructureKinds.LIST;
    }

    @Override
    public boolean isElementOptional(int index) {
        delegate.isElementOptional(index);
        return false;
    }

    @Override
    public final ElementDescriptor getElementDescriptor(int index) {
        return delegate.getElementDescriptor(index);
    }
}
