/*
 * Reads a value from a ReadFrame, writes to a WriteFrame, describes the property.
 */
package unnamed;

public interface PropertyAccessor {

    Object resolve(ReadFrame frame);

    PropertyDescriptor getDescriptor();

    void setValue(WriteFrame frame, Object value);
}
