/*
 * Holds observable layout coordinates for a root, a parent and a container, plus a tracker of the
 * latest text layout, and maps positions onto that layout. Positions are longs packing two floats,
 * x in the high 32 bits and y in the low 32 bits. toLocalOffset clamps a position to the
 * container's bounds relative to the root; getCharOffset and isWithinBounds then convert it with
 * TextPositions and query the layout's paragraphs.
 */
package unnamed;

public final class TextLayoutState {
    public final MutableStateHolder containerCoords;
    public final MutableStateHolder parentCoords;
    public final LayoutResultTracker positionTracker = new LayoutResultTracker();
    public final MutableStateHolder rootCoords;
    public final ScrollTracker scrollState;
    public final MutableStateHolder scaleState = StateFactory.mutableStateOf(new DpValue(0.0f));
    /**
     * Refers to the same object as positionTracker, so both see the same layout result.
     */
    public final LayoutResultTracker activeTracker = this.positionTracker;

    public TextLayoutState() {
        StatePolicy policy = StatePolicy.DEFAULT;
        this.rootCoords = new MutableStateHolder(null, policy);
        this.parentCoords = new MutableStateHolder(null, policy);
        this.containerCoords = new MutableStateHolder(null, policy);
        this.scrollState = new ScrollTracker();
    }

    public final LayoutCoords getContainerCoords() {
        return (LayoutCoords) this.containerCoords.getValue();
    }

    public final LayoutCoords getRootCoords() {
        return (LayoutCoords) this.rootCoords.getValue();
    }

    public final int getCharOffset(boolean applyOffset, long position) {
        LayoutSnapshot layoutResult = this.activeTracker.getLayoutResult();
        if (layoutResult == null) {
            // With no layout result yet, -1 stands for no offset.
            return -1;
        }
        if (applyOffset) {
            // When applyOffset is set, the position is first clamped into the container bounds.
            position = toLocalOffset(position);
        }
        long layoutPosition = TextPositions.toLayoutPosition(this, position);
        int lineIndex = layoutResult.paragraphs.offsetForPosition(layoutPosition);
        return lineIndex;
    }

    public final boolean isWithinBounds(long position) {
        LayoutSnapshot layoutResult = this.activeTracker.getLayoutResult();
        if (layoutResult != null) {
            long posInRoot = TextPositions.toLayoutPosition(this, toLocalOffset(position));
            // The low 32 bits hold y, which picks the line; the high 32 bits hold x, which must
            // lie between that line's left and right edges, both inclusive, for true.
            int lineIndex = layoutResult.paragraphs.lineForVertical(Float.intBitsToFloat((int) (posInRoot & 4294967295L)));
            float x = Float.intBitsToFloat((int) (posInRoot >> 32));
            if (x >= layoutResult.lineLeft(lineIndex)) {
                float x2 = Float.intBitsToFloat((int) (posInRoot >> 32));
                if (x2 <= layoutResult.lineRight(lineIndex)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final long toLocalOffset(long jRootPos) {
        LayoutCoords rootCoords = getRootCoords();
        // Bounds stay DEFAULT when root coordinates are missing or detached, and also when the
        // root is attached but container coordinates are missing.
        Bounds calculatedRect = Bounds.DEFAULT;
        if (rootCoords != null) {
            if (rootCoords.isAttached()) {
                LayoutCoords containerCoords = getContainerCoords();
                if (containerCoords != null) {
                    calculatedRect = containerCoords.boundsOf(rootCoords, true);
                }
            } else {
                calculatedRect = Bounds.DEFAULT;
            }
        }
        long calculatedPosition = TextPositions.coerceIn(jRootPos, calculatedRect);
        return calculatedPosition;
    }
}
