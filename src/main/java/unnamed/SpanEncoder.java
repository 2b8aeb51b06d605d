/*
 * Encodes a dropped-events record as two fields: eventsDroppedCount, written as a number, and
 * reason. The static block gives each FieldKey an immutable map from ProtoField to a
 * ProtoFieldTag, with 1 for the count and 3 for the reason.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class SpanEncoder implements Consumer2 {
	public static final SpanEncoder INSTANCE = new SpanEncoder();
	public static final FieldKey EVENTS_DROPPED_COUNT;
	public static final FieldKey REASON;

	static {
		ProtoFieldTag builder = new ProtoFieldTag(1);
		HashMap map = new HashMap();
		Class<ProtoField> clazz = ProtoField.class;
		// The annotation class is the map key, so each field carries a single ProtoField tag.
		map.put(clazz, builder);
		EVENTS_DROPPED_COUNT = new FieldKey("eventsDroppedCount", ExceptionUtils.immutableCopy(map));
		ProtoFieldTag builder2 = new ProtoFieldTag(3);
		HashMap map2 = new HashMap();
		map2.put(clazz, builder2);
		REASON = new FieldKey("reason", ExceptionUtils.immutableCopy(map2));
	}

	@Override
	public final void encode(Object event, Object dispatcher) throws IOException {
		DroppedEventsRecord dropEvent = (DroppedEventsRecord) event;
		EncoderContext context = (EncoderContext) dispatcher;
		context.addNumber(EVENTS_DROPPED_COUNT, dropEvent.droppedCount);
		context.add(REASON, dropEvent.reason);
	}
}
