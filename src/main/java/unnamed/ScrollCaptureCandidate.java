/*
 * Immutable record of one scroll capture candidate: the accessibility node, its depth, its
 * viewport bounds and its layout coordinates, all fixed at construction.
 */
package unnamed;

public final class ScrollCaptureCandidate {
    public final AccessibilityNode node;
    public final int depth;
    public final ViewportRect viewportBounds;
    public final LayoutCoords coordinates;

    public ScrollCaptureCandidate(AccessibilityNode node, int depth, ViewportRect viewportBounds, LayoutCoords coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBounds = viewportBounds;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        // The viewportBounds field is printed under the label viewportBoundsInWindow.
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBounds + ", coordinates=" + this.coordinates + ")";
    }
}
