/*
 * Tracks the position of a single-character edit and calls sink whenever that position changes.
 * onUpdate either records the edit's start index or resets the tracked index to -1.
 */
package unnamed;

public final class SlotTracker implements ChangeListener {

    public final FunctionReference sink;
    public final IntCell slotIndexRef;

    public SlotTracker(FunctionReference sink) {
        this.sink = sink;
        // -1 means no single-character edit is currently tracked.
        this.slotIndexRef = new IntCell(-1);
    }

    public final void setBucket(int index) {
        slotIndexRef.set(index);
    }

    @Override
    public final void onAttached(SemanticsReceiver node) {
    }

    // Keeps the index only for a single one-char change with a collapsed selection
    @Override
    public final void onUpdate(ChangeEvent data) {
        if (((ItemArray) data.changes().list).size == 1) {
            ChangedRange range = (ChangedRange) ((ItemArray) data.changes().list).items[0];
            long packed = RangePacker.pack(range.start, range.end);
            if (PackedRange.length(packed) == 1 && PackedRange.isCollapsed(data.selection)) {
                ChangedRange singleRange = (ChangedRange) ((ItemArray) data.changes().list).items[0];
                int index = PackedRange.min(RangePacker.pack(singleRange.start, singleRange.end));
                // sink runs only when the index moves, before the new one is stored. Edits at 4
                // then 5 fire it twice; a repeat at 4 does not.
                if (slotIndexRef.get() != index) {
                    sink.invoke();
                    setBucket(index);
                }
                return;
            }
        }
        // Multi-range edits, longer edits and non-collapsed selections reset tracking without
        // calling sink.
        setBucket(-1);
    }

    @Override
    public final ListenerResult getLastResult() {
        return null;
    }
}
