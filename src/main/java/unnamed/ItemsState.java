/*
 * Immutable holder of a layout, an item list, a listener and a key, all stored as given without
 * copying or null checks.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class ItemsState {
    public static final int DEFAULT_FLAGS;
    public final Layout layout;
    public final List items;
    public final Listener listener;
    public final String key;

    static {
        DEFAULT_FLAGS = 0;
        DesugarCollections.unmodifiableList(new ArrayList<>());
    }

    public ItemsState(Layout layout, List items, Listener listener, String key) {
        this.layout = layout;
        this.items = items;
        this.listener = listener;
        this.key = key;
    }
}
