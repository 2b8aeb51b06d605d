/*
 * Declares one no-argument method that returns an Object to implementers.
 */
package unnamed;

public interface ValueProvider {
    Object provide();

}
