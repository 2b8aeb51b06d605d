/*
 * A DrawCanvas on which every drawing, transform, clip, save, restore and Z call throws
 * UnsupportedOperationException, exposed as one shared INSTANCE. It holds no state, so it can
 * stand in only where no canvas operation is actually reached.
 */
package unnamed;

/** DrawCanvas implementation that supports no operations; every call throws. */
public final class StubCanvas implements DrawCanvas {
  /**
   * The class has no fields, so this single instance is shared instead of creating new ones.
   */
  public static final StubCanvas INSTANCE = new StubCanvas();

  @Override
  public void drawImage(CanvasImage image, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void translate(float dx, float dy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void rotate(float dx) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawCircle(float startY, long endY, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawImageRect(CanvasImage image, long srcOffset, long srcSize, long dstOffset, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clipRect(float left, float top, float right, float bottom, int clipOp) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void scale(float sx, float sy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawPath(CanvasPath path, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void save() {
    // Save and restore both throw, so no canvas state is ever pushed or popped on this object.
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawArc(float left, float top, float right, float bottom,
      float startAngle, float sweepAngle, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void restore() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawLine(long point1, long point2, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void enableZ() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clipRectBounds(Bounds clipRect) {
    // This override reaches its exception through clipRect with clipOp 1, so the caller sees the
    // same UnsupportedOperationException as every other method, raised before the following line
    // runs.
    clipRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, 1);
    throw null;
  }

  @Override
  public void saveLayer(Bounds bounds, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawRect(float left, float top, float right, float bottom, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void concat(float[] matrix) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void disableZ() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clipPath(CanvasPath path) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void drawRoundRect(float left, float top, float right, float bottom,
      float cornerRadiusX, float cornerRadiusY, CanvasPaint paint) {
    throw new UnsupportedOperationException();
  }
}
