/*
 * Holds one process-wide, insertion-ordered set of listeners that drops duplicates and is not
 * synchronized.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class RegisteredListeners {
    public static final LinkedHashSet listeners = new LinkedHashSet();
}
