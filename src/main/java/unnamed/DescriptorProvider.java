/*
 * Interface for objects that supply a DescriptorHandle when asked.
 */
package unnamed;

public interface DescriptorProvider {
	DescriptorHandle provide();
}
