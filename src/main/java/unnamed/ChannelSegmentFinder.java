/*
 * Walks a linked chain of segments from a starting segment to the first segment that is not
 * removed and whose id is at least the target. When the chain runs out, it creates the next
 * segment and links it with a compare-and-set. If the chain has been closed, it returns the CLOSED
 * marker instead of a segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChannelSegmentFinder {
	// returned when the segment list has been closed
	public static final MarkerToken CLOSED = new MarkerToken(6, "CLOSED", false);

	public static final Object findSegment(LinkedSegment initial, long targetSegmentId, SuspendFunction2 createSegment) {
		LinkedSegment current = initial;
		while (current.id < targetSegmentId || current.isRemoved()) {
			AtomicReferenceFieldUpdater updater = SegmentLink.NEXT;
			Object next = updater.get(current);
			MarkerToken closedMarker = ChannelSegmentFinder.CLOSED;
			if (next == closedMarker) {
				return closedMarker;
			}
			LinkedSegment nextSegment = (LinkedSegment) next;
			appended: {
				if (nextSegment == null) {
					// Ids stay consecutive. For example, starting at id 3 with target 5 and no
					// successors, segments 4 and then 5 are created.
					nextSegment = (LinkedSegment) createSegment.invoke(current.id + 1L, current);
					do {
						// Only one thread can link a segment here. After linking, a current
						// segment that is already marked removed is asked to remove itself again.
						if (updater.compareAndSet(current, null, nextSegment)) {
							if (current.isRemoved()) {
								current.remove();
							}
							break appended;
						}
					} while (updater.get(current) == null);
					// another thread linked a segment first; read it again
					continue;
				}
			}
			current = nextSegment;
		}
		return current;
	}
}
