/*
 * Serializable base type whose subclasses report an on or off state through isEnabled.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractFlag implements Serializable {
    public abstract boolean isEnabled();
}
