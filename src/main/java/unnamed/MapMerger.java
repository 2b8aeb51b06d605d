package unnamed;

import java.util.AbstractMap;

public final class MapMerger {

    // Adds the entries of the second map to the first one, copying the first if it is not mutable.
    public static ProtoMap mergeMaps(Object other, Object first) {
        ProtoMap merged = (ProtoMap) other;
        AbstractMap additions = (ProtoMap) first;
        if (!additions.isEmpty()) {
            if (!merged.mutable) merged = merged.mutableCopy();
            merged.checkMutable();
            if (!additions.isEmpty()) {
                merged.putAll(additions);
            }
        }
        return merged;
    }
}
