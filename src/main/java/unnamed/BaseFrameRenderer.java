/*
 * Measures a child layout node by filling one shared measure spec with width and height modes and
 * sizes and handing it to a measurer. It then copies the measured width, height, baseline distance
 * and baseline flag back onto the node. Subclasses supply how the frame's bounds are set.
 */
package unnamed;

public abstract class BaseFrameRenderer extends LayoutHelper {
    public ChildMeasurer renderer = null;
    public int insetLeft = 0;
    public int insetRight = 0;
    public int insetTop = 0;
    public int insetBottom = 0;
    /**
     * Reused by every measureChild call, so between calls it still holds the last call's input
     * sizes and results.
     */
    public final MeasureSpec frameState = new MeasureSpec();
    public boolean isDirty = false;
    public int scrollX = 0;
    public int scrollY = 0;

    public final void measureChild(int widthMode, int widthSize, int heightMode, int heightSize, LayoutNode node) {
        ChildMeasurer measurer;
        // Takes the measurer from the parent layout while none is set
        while (true) {
            measurer = this.renderer;
            if (measurer != null) {
                break;
            }
            LayoutContainer parent = parentLayout;
            if (parent == null) {
                break;
            }
            this.renderer = parent.measurer;
        }
        MeasureSpec spec = this.frameState;
        spec.widthMode = widthMode;
        spec.heightMode = heightMode;
        spec.widthSize = widthSize;
        spec.heightSize = heightSize;
        // The measurer writes its results into this same spec, and they are read back onto the
        // node below.
        measurer.measure(node, spec);
        node.setWidth(spec.measuredWidth);
        node.setHeight(spec.measuredHeight);
        node.baselineDistance = spec.measuredBaseline;
        node.setHasBaseline(spec.hasBaseline);
    }

    public abstract void setBounds(int left, int top, int right, int bottom);
}
