/*
 * A mutable map over a persistent hash trie. Edits replace the root node through the trie's
 * mutable operations, passing this builder along, and build() freezes the current root into a
 * PersistentHashMap. Size and modCount live on the builder, and operationResult carries a value
 * back from a node operation to put or remove. Reads go straight to the current root with the
 * key's hash, which is 0 for null.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class PersistentHashMapBuilder extends AbstractMap implements PersistentMapBuilder, Map, MutableMapMarker {
    public PersistentHashMap map;
    public OwnershipToken ownership;
    public TrieNode node;
    public int size;
    public Object operationResult;
    public int modCount;

    public PersistentHashMapBuilder(PersistentHashMap persistentHashMap) {
        this.map = persistentHashMap;
        this.ownership = new OwnershipToken(1);
        this.node = persistentHashMap.node;
        this.size = persistentHashMap.size;
    }

    /**
     * Reuses the last map when the root is unchanged, so calling build twice with no edits between
     * them returns the same instance. After edits it makes a new map and takes a fresh ownership
     * token, so the new map's nodes are not under the builder's current token.
     */
    public PersistentHashMap buildMap() {
        TrieNode currentNode = this.node;
        PersistentHashMap result = this.map;
        if (currentNode != result.node) {
            this.ownership = new OwnershipToken(1);
            result = new PersistentHashMap(this.node, this.size);
        }
        this.map = result;
        return result;
    }

    @Override
    public PersistentHashMap build() {
        return buildMap();
    }

    @Override
    public final void clear() {
        this.node = TrieNode.EMPTY;
        // Goes through setSize, so clear bumps modCount even when the map was already empty.
        setSize(0);
    }

    @Override
    public boolean containsKey(Object obj) {
        return this.node.containsKey(obj != null ? obj.hashCode() : 0, obj, 0);
    }

    @Override
    public final Set entrySet() {
        return new BuilderView(0, this);
    }

    @Override
    public Object get(Object obj) {
        return this.node.get(obj != null ? obj.hashCode() : 0, obj, 0);
    }

    @Override
    public final Set keySet() {
        return new BuilderView(1, this);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        // Reset first so that a value left by an earlier call is never returned; put reports
        // whatever the node operation leaves here.
        this.operationResult = null;
        this.node = this.node.mutablePut(obj != null ? obj.hashCode() : 0, obj, obj2, 0, this);
        return this.operationResult;
    }

    @Override
    public final void putAll(Map map) {
        PersistentHashMap other;
        if (map instanceof PersistentHashMap) {
            other = (PersistentHashMap) map;
        } else {
            other = null;
        }
        // A builder argument is built first so that both sides can be merged trie to trie.
        if (other == null) {
            PersistentHashMapBuilder builder = map instanceof PersistentHashMapBuilder ? (PersistentHashMapBuilder) map : null;
            if (builder != null) {
                other = builder.buildMap();
            } else {
                other = null;
            }
        }
        if (other != null) {
            DeltaCounter counter = new DeltaCounter();
            counter.count = 0;
            int oldSize = this.size;
            TrieNode currentNode = this.node;
            TrieNode otherNode = other.node;
            otherNode.getClass();
            this.node = currentNode.mutablePutAll(otherNode, 0, counter, this);
            // counter ends up holding the number of keys present on both sides. For example, 3
            // entries plus 4 with 2 shared keys give 3 + 4 - 2 = 5. setSize is skipped when the
            // size is unchanged.
            int newSize = (other.size + oldSize) - counter.count;
            if (oldSize != newSize) {
                setSize(newSize);
                return;
            }
            return;
        }
        // Any other map is copied entry by entry through AbstractMap, which calls put.
        super.putAll(map);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        int oldSize = this.size;
        TrieNode removed = this.node.mutableRemoveEntry(obj != null ? obj.hashCode() : 0, obj, obj2, 0, this);
        // A null root from the trie means the map became empty, and it is stored as EMPTY.
        this.node = removed == null ? TrieNode.EMPTY : removed;
        // Returns true only if the node operation changed the size during this call.
        return oldSize != this.size;
    }

    @Override
    public Object remove(Object obj) {
        this.operationResult = null;
        TrieNode removed = this.node.mutableRemove(obj != null ? obj.hashCode() : 0, obj, 0, this);
        if (removed == null) {
            removed = TrieNode.EMPTY;
        }
        this.node = removed;
        return this.operationResult;
    }

    public final void setSize(int i) {
        this.size = i;
        this.modCount++;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Collection values() {
        return new BuilderValues(1, this);
    }
}
