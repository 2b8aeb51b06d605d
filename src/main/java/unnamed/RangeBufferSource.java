/*
 * Declares a source of range buffers: cursors and streams opened for a minimum length, buffer,
 * writer and reader accessors, capacity, closed state and frame writing.
 */
package unnamed;

public interface RangeBufferSource {
  public RangeCursor openCursor(int minLength, RangeOptions opaque);

  public RangeStream openStream(int minLength, RangeOptions opaque);

  public RangeBuffer getBuffer();

  public void setCapacity(int newCapacity);

  public RangeBuffer getWriter();

  public RangeBuffer getReader();

  public boolean isClosed();

  public void writeFrame(FrameOutput out, FramePredicate predicate, boolean truncateLength);
}
