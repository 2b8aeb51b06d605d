/*
 * Iterator with two modes, fixed by the constructor that is used. Mode 0 wraps a `jj3` walker
 * built over an `ij3`. It takes its end-of-iteration test from the walker's `Z` field, and it
 * passes `remove` through to the walker. Mode 1 iterates an `ItemCollection`'s items and casts
 * each one to `CollectionItem`. In this mode `remove` always throws, so the collection cannot be
 * changed through this iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ReadOnlyEntryIterator implements Iterator, gh2 {
    public final int mode;
    public final Iterator delegate;

    public ReadOnlyEntryIterator(ij3 builder) {
        this.mode = 0;
        // The walker gets eight slots, and each slot is a `bg5` bound to this iterator.
        zf5[] path = new zf5[8];
        for (int i = 0; i < path.length; i++) {
            path[i] = new bg5(this);
        }
        this.delegate = new jj3(builder, path);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Mode 0 reads the walker's `Z` flag instead of calling its `hasNext`.
                return ((jj3) this.delegate).Z;
            default:
                return this.delegate.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                return (Map.Entry) ((jj3) this.delegate).next();
            default:
                // Throws `ClassCastException` if an item is not a `CollectionItem`.
                return (CollectionItem) this.delegate.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                ((jj3) this.delegate).remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReadOnlyEntryIterator(ItemCollection collection) {
        this.mode = 1;
        this.delegate = collection.items.iterator();
    }
}
