/*
 * Mutable record tying an owner to two fixed objects, a changeable index, and a pending
 * ContentSlot that stays null until assigned.
 */
package unnamed;

public final class SlotEntry {
    public final Object first;
    public int index;
    public final SlotOwner owner;
    public ContentSlot pending;
    public final Object second;

    public SlotEntry(SlotOwner slotOwner, int index, Object first, Object second) {
        this.owner = slotOwner;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
