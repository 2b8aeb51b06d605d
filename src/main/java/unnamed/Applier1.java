/*
 * Runs one placement action for a fixed LayoutItem each time it is applied to a PlacementScope,
 * then returns Unit. The tag chosen at construction picks the action. Tags 0, 3, 5, 6, 8, 9 and 10
 * call place at offset zero. Tags 1, 4 and 7, and any other value including negatives, call
 * placeRelative. Tag 2 places the item by hand and mirrors it horizontally when the layout
 * direction is not Ltr.
 */
package unnamed;

public final class Applier1 implements Applier {
    /**
     * Branch selector read on every apply; it is final, so an instance always performs the same
     * placement.
     */
    public final int tag;
    /**
     * The item that is placed; the PlacementScope comes from the argument to apply.
     */
    public final LayoutItem target;

    public Applier1 ( LayoutItem target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Object apply (Object value) {
        Object unit = Unit.INSTANCE;
        switch (this.tag) {
            case 0:
                // The argument must be a PlacementScope for every tag, or the cast throws
                // ClassCastException.
                PlacementScope placeable = (PlacementScope) value;
                LayoutItem container = target;
                PlacementScope.place(placeable, container, 0, 0);
                return unit;
            case 1:
                PlacementScope.placeRelative((PlacementScope) value, target, 0, 0);
                return unit;
            case 2:
                PlacementScope placeable1 = (PlacementScope) value;
                LayoutItem container2 = target;
                // A parent width of 0 also takes the unmirrored path, so the item lands at its own
                // apparent offset with nothing added.
                if (placeable1.getLayoutDirection() == Direction.Ltr || placeable1.getParentWidth() == 0) {
                    // prepare runs before placeAt in both branches, so the scope is readied before
                    // the item is positioned.
                    PlacementScope.prepare(placeable1, container2);
                    container2.placeAt(OffsetMath.add(0x0L, container2.apparentOffset), 0F, null);
                } else {// mirror horizontally inside the parent
                    // The mirrored distance is shifted into the upper 32 bits with the lower half
                    // zero; for example, a parent width of 200 and an item width of 50 give 150 <<
                    // 32, which OffsetMath.add then combines with apparentOffset.
                    long offsetX = (long) (placeable1.getParentWidth() - container2.width) << 32;
                    PlacementScope.prepare(placeable1, container2);
                    container2.placeAt(OffsetMath.add(offsetX, container2.apparentOffset), 0F, null);
                }
                return unit;
            case 3:
                PlacementScope measurable = (PlacementScope) value;
                LayoutItem container3 = target;
                PlacementScope.place(measurable, container3, 0, 0);
                return unit;
            case 4:
                PlacementScope placeable3 = (PlacementScope) value;
                LayoutItem alignmentLineHolder = target;
                PlacementScope.placeRelative(placeable3, alignmentLineHolder, 0, 0);
                return unit;
            case 5:
                PlacementScope measurable5 = (PlacementScope) value;
                LayoutItem container4 = target;
                PlacementScope.place(measurable5, container4, 0, 0);
                return unit;
            case 6:
                PlacementScope placeable5 = (PlacementScope) value;
                LayoutItem alignmentLineHolder2 = target;
                PlacementScope.place(placeable5, alignmentLineHolder2, 0, 0);
                return unit;
            case 7:
                PlacementScope placeable2 = (PlacementScope) value;
                LayoutItem container5 = target;
                PlacementScope.placeRelative(placeable2, container5, 0, 0);
                return unit;
            case 8:
                PlacementScope measurable3 = (PlacementScope) value;
                LayoutItem container6 = target;
                PlacementScope.place(measurable3, container6, 0, 0);
                return unit;
            case 9:

                PlacementScope placeable8 = (PlacementScope) value;
                LayoutItem container7 = target;
                PlacementScope.place(placeable8, container7, 0, 0);
                return unit;
            case 10:
                PlacementScope measurable4 = (PlacementScope) value;
                LayoutItem container8 = target;
                PlacementScope.place(measurable4, container8, 0, 0);
                return unit;
            default:
                PlacementScope measurable2 = (PlacementScope) value;
                LayoutItem container9 = target;
                PlacementScope.placeRelative(measurable2, container9, 0, 0);
                return unit;
        }
    }
}
