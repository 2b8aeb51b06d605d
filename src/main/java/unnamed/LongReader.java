/*
 * Reads a long of the given size from a Source.
 */
package unnamed;

public interface LongReader {
    long readLong(Source source, int size);
}
