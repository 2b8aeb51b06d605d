/*
 * Draws with a brush in one of three ways, chosen on each call of j. With isSolid set, it draws at
 * the full size. Otherwise, when the float in the upper 32 bits of size is below threshold, it
 * clips to a rectangle inset by inset on every side. In the remaining case it draws at a size
 * derived from threshold, passing offset, cornerRadius and shape through.
 */
package unnamed;

public final class StrokeDrawer implements nv1 {

    /**
     * Parameters map by position, not by name: interpolation becomes threshold, alpha becomes
     * inset, originOffset becomes offset, blendAmount becomes cornerRadius and color becomes
     * shape.
     */
    public StrokeDrawer(boolean isSolid, f30 brush, long size, float interpolation, float alpha, long originOffset, long blendAmount, jw4 color) {
        this.isSolid = isSolid;
        this.brush = brush;
        this.size = size;
        this.threshold = interpolation;
        this.inset = alpha;
        this.offset = originOffset;
        this.cornerRadius = blendAmount;
        this.shape = color;
    }

  @Override
  public final Object j(Object receiver) {
    xk2 $this$run = (xk2)receiver;
    $this$run.a();
    me0 drawState = $this$run.X;
    if(this.isSolid) {
       ga0.s($this$run, this.brush, 0L, 0L, this.size, null, 246);
    } else if(Float.intBitsToFloat((int)(this.size >> 32)) < this.threshold) {
       // Subtracting inset from the drawing area's two packed floats (high and low 32 bits) gives
       // the right and bottom edges; for example, 200 by 120 with inset 8 gives 192 and 112.
       float right = Float.intBitsToFloat((int)(drawState.Y.F() >> 32)) - this.inset;
       float bottom = Float.intBitsToFloat((int)(drawState.Y.F() & 4294967295L)) - this.inset;
       xk state = drawState.Y;
       // The value from state.F() is read before state.C().k() and handed to gv0.z in the finally
       // block, so that call runs even if drawing throws.
       long savedState$iv = state.F();
       state.C().k();

       try {
          ((xk)((ku2)state.Y).Y).C().f(this.inset, this.inset, right, bottom, 0);
          ga0.s($this$run, this.brush, 0L, 0L, this.size, null, 246);
       } finally {
          gv0.z(state, savedState$iv);
       }
    } else {
       // hh7.b combines threshold with size to produce the drawing size for this branch.
       long adjustedSize = hh7.b(this.threshold, this.size);
       ga0.s($this$run, this.brush, this.offset, this.cornerRadius, adjustedSize, this.shape, 208);
    }

    return wj5.a;
  }

   public final boolean isSolid;
   public final f30 brush;
   public final long size;
   public final float threshold;
   public final float inset;
   public final long offset;
   public final long cornerRadius;
   public final jw4 shape;
}
