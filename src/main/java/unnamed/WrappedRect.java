/*
 * ShapeOutline over one Bounds whose getRect, equals and hashCode all defer to that Bounds, so
 * wrappers of equal bounds are equal.
 */
package unnamed;

/** ShapeOutline wrapping a Bounds. */
public final class WrappedRect extends ShapeOutline {

  public final Bounds rect;

  public WrappedRect(Bounds rect) {
    this.rect = rect;
  }

  @Override
  public Bounds getRect() {
    return rect;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    return o instanceof WrappedRect
        && rect.equals(((WrappedRect) o).rect);
  }

  @Override
  public int hashCode() {
    return rect.hashCode();
  }
}
