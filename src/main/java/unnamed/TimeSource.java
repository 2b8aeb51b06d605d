/*
 * Supplies a long timestamp; each implementation sets its unit.
 */
package unnamed;

public interface TimeSource {

    long getTimestamp();
}
