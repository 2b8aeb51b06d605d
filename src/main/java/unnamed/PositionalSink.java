/*
 * Writes Chunk data at given positions, with seek, clear and readiness checks.
 */
package unnamed;

public interface PositionalSink {
    void clear();

    boolean seek(long position);

    boolean writeAt(long position, Chunk source, int count);

    boolean write(long pos, Chunk chunk);

    boolean isReady(long size);
}
