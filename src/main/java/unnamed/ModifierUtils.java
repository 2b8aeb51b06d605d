/*
 * Geometry and modifier helpers. containsPoint is an edge-inclusive hit test. The other methods
 * append an element to a Modifier chain and return the extended chain.
 */
package unnamed;

public abstract class ModifierUtils {
    public static GraphicsCache instance;

    public static final boolean containsPoint(Bounds rect, float x, float y) {
        // All four edges count as inside, so x equal to rect.right still hits.
        return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y;
    }

    public static final Modifier wrapModifier(Modifier modifier, JobHandle handle) {
        return modifier.then(new CallbackElement(handle));
    }

    /**
     * Each mask bit swaps in a default for one argument: bits 1, 2 and 4 force the first three
     * values to 1, bit 0x20 forces pivot to 0, and bit 0x800 replaces shape with RECTANGLE. A mask
     * of 3 keeps only scaleZ from the caller.
     */
    public static Modifier scale(Modifier modifier, float scaleX, float scaleY, float scaleZ, float pivot, LayerShape shape, int mask) {
        float finalScaleX = (mask & 1) != 0 ? 1.0f : scaleX;
        float finalScaleY = (mask & 2) != 0 ? 1.0f : scaleY;
        float finalScaleZ = (mask & 4) != 0 ? 1.0f : scaleZ;
        float finalPivot = (mask & 0x20) != 0 ? 0.0f : pivot;
        long finalShape = OriginDefaults.CENTER;
        LayerShape finalShapeRef = (mask & 0x800) == 0 ? shape : DefaultShapes.RECTANGLE;
        long finalSize = LayerDefaults.DEFAULT_COLOR;
        return modifier.then(new GraphicsLayerElement(finalScaleX, finalScaleY, finalScaleZ, finalPivot, 0.0f, finalShape, finalShapeRef, false, finalSize, finalSize));
    }

    public static Modifier rotate(Modifier modifier, float x, float y, float z, LayerShape shape, int mask) {
        float finalX = (mask & 1) != 0 ? 1.0f : x;
        float finalY = (mask & 2) != 0 ? 1.0f : y;
        float finalZ = (mask & 4) != 0 ? 1.0f : z;
        // The fifth element argument is fixed at 180 unless mask bit 0x100 sets it to 0; the
        // caller's x, y and z do not affect it.
        float finalShape = (mask & 0x100) != 0 ? 0.0f : 180.0f;
        long finalWidth = OriginDefaults.CENTER;
        LayerShape finalShapeRef = (mask & 0x800) == 0 ? shape : DefaultShapes.RECTANGLE;
        // The boolean passed to the element is true unless mask bit 0x1000 is set.
        boolean isTransparent = (mask & 0x1000) == 0;
        long finalSize = LayerDefaults.DEFAULT_COLOR;
        return modifier.then(new GraphicsLayerElement(finalX, finalY, finalZ, 0.0f, finalShape, finalWidth, finalShapeRef, isTransparent, finalSize, finalSize));
    }
}
