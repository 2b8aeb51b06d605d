/*
 * Interface for logging an event with a category, three data maps and a date, plus a readiness
 * query.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

public interface EventRecorder {

    boolean isReady();

    void logEvent(String event, String category, Map data,
                  Map collector, Map records,
                  Date date);
}
