/*
 * Holds an ArrayList and hands equality, hash code and string form to that list.
 */
package unnamed;

import java.util.ArrayList;

public final class FlagProperties implements PropertyValues {

    public final ArrayList values;

    public FlagProperties(ArrayList values) {
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when it is the same instance, or another FlagProperties whose list is equal; two
        // wrappers around [a, b] are equal.
        if (this != obj) {
            if (obj instanceof FlagProperties) {
                FlagProperties other = (FlagProperties) obj;
                if (values.equals(other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "FlagProperties(values=" + values + ")";
    }
}
