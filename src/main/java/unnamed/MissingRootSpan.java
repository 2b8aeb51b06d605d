/*
 * Stands in as a root span named "<missing root>" with a fresh trace UUID and a span id derived
 * from it. Before building it, createMissingRoot hands every entry in the current listener list to
 * a TraceAction. Each instance created that way carries the shared MISSING_ROOT_EXCEPTION. Child
 * spans are ChildSpan objects that take this placeholder as their parent.
 */
package unnamed;

import j$.lang.Iterable$_EL;

import java.util.AbstractCollection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootSpan extends AbstractSpan implements RootSpan {

    /**
     * One exception instance shared by every placeholder built through createMissingRoot.
     */
    public static final TaggedException MISSING_ROOT_EXCEPTION = new TaggedException(5);

    public final Exception exception;

    public MissingRootSpan(
            final UUID traceId,
            final String spanId,
            final Exception exception,
            final SpanOptions parentSpan) {
        super("<missing root>", traceId, spanId, parentSpan);
        this.exception = exception;
    }

    public static MissingRootSpan createMissingRoot(final SpanOptions parentSpan) {
        final UUID traceUUID = UuidSource.DEFAULT.next();
        // The span id comes from the same UUID, so it matches the trace.
        final String spanId = AbstractSpan.spanIdFor(traceUUID);

        // Hand every queued entry to the action before the placeholder root is built.
        final AbstractCollection baggageHeaderMissing = (ListenerList) Tracing.CURRENT.get();
        // The listener list is read from Tracing.CURRENT and is iterated only when it is
        // non-empty.
        if (!baggageHeaderMissing.isEmpty()) {
            Iterable$_EL.forEach(baggageHeaderMissing, new TraceAction(0));
        }
        return new MissingRootSpan(
                traceUUID,
                spanId,
                MISSING_ROOT_EXCEPTION,
                parentSpan
        );
    }

    @Override
    public final Exception getException() {
        return exception;
    }

    @Override
    public final SpanKind getSpanType() {
        // The span type is fixed and does not depend on the constructor arguments.
        return SpanKinds.DEFAULT;
    }

    @Override
    public final SpanHandle startSpan(
            final String operation,
            final SpanKind spanType,
            final SpanOptions spanFinishedCallback
    ) {
        AtomicReference scope = Tracing.CURRENT;
        // startSpan always creates a sampled child.
        return createSpan(operation, spanType, true, spanFinishedCallback);
    }

    @Override
    public final ChildSpan createSpan(
            final String operation,
            final SpanKind spanType,
            final boolean sampled,
            final SpanOptions spanFinishedCallback
    ) {
        if (sampled) {
            AtomicReference scope = Tracing.CURRENT;
        }
        return new ChildSpan(operation, this, spanType, sampled, spanFinishedCallback);
    }
}
