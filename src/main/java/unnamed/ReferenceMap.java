/*
 * LinkedEntryMap with an extra HashMap index from key to entry, so getEntry is a hash lookup;
 * remove clears the key from both.
 */
package unnamed;

import java.util.HashMap;

public final class ReferenceMap extends LinkedEntryMap {
    public final HashMap entries = new HashMap();

    @Override
    public final MapEntry getEntry(Object key) {
        return (MapEntry) entries.get(key);
    }

    @Override
    public final Object remove(Object key) {
        // The base removal runs first and its result is kept as the return value; the index entry
        // is dropped afterwards.
        Object previous = super.remove(key);
        entries.remove(key);
        return previous;
    }
}
