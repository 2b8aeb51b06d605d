/*
 * Holds semaphore tuning values read from system properties, with defaults of 100 spin cycles and
 * a segment size of 16, plus four named marker objects.
 */
package unnamed;

public abstract class SemaphoreSettings {
    public static final int maxSpinCycles = SystemProps.intProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);

    public static final Marker PERMIT = new Marker(6, "PERMIT", false);
    public static final Marker TAKEN = new Marker(6, "TAKEN", false);
    public static final Marker BROKEN = new Marker(6, "BROKEN", false);
    public static final Marker CANCELLED = new Marker(6, "CANCELLED", false);

    public static final int segmentSize = SystemProps.intProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
