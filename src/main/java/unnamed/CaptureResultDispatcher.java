/*
 * Routes camera capture results to a set of waiting listeners, each of which completes its
 * deferred result when its predicate accepts a result or when a time or frame limit runs out. A
 * sequence start gives each listener without one its start frame. Completed and partial results
 * both go through dispatchResult, which skips results from before that start frame. Close,
 * disconnect and error callbacks call cancel on every listener. The start frame is read and
 * written while synchronized on the listener, because these callbacks can arrive on different
 * threads.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureResultDispatcher implements RequestListener, SessionListener {
    /**
     * Holds CaptureResultListener entries. A copy-on-write list iterates over a snapshot, so
     * dispatchResult can remove entries during its own loop without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void onFailed(RequestMetadata session, long captureId, RequestFailure result) {
    }

    @Override
    public final void onCaptureProgressed(RequestMetadata session, long captureId, int numPartialResults, int captureSequenceId) {
    }

    @Override
    public final void onComplete(RequestMetadata session, long captureId, FrameInfo result) {
        // Completed results take the same path as partial ones, keyed by the request's sequence
        // number, so a listener resolves on whichever result satisfies it first.
        dispatchResult(session.getSequenceNumber(), result.metadata);
    }

    @Override
    public final void onSequenceAborted(RequestMetadata session) {
    }

    @Override
    public final void onClosed() {
        // Listeners are not removed here; dispatchResult drops any entry whose deferred is already
        // completed or cancelled the next time it runs.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureResultListener) it.next()).cancel();
        }
    }

    @Override
    public final void onRequestQueued(RequestMetadata session) {
    }

    @Override
    public final void onRequestSubmitted(RequestMetadata session) {
    }

    @Override
    public final void onPartialCaptureResult(RequestMetadata session, long captureId, CaptureMetadata result) {
        dispatchResult(session.getSequenceNumber(), result);
    }

    @Override
    public final void onDisconnected() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureResultListener) it.next()).cancel();
        }
    }

    @Override
    public final void onAborted(CaptureRequestSpec captureRequest) {
    }

    @Override
    public final void onError() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((CaptureResultListener) it.next()).cancel();
        }
    }

    @Override
    public final void onReadoutStarted(RequestMetadata session, long captureId, long finalNumber) {
    }

    @Override
    public final void onStarted(RequestMetadata session, long captureId, long timestamp) {
    }

    @Override
    public final void onSequenceStarted(RequestMetadata session) {
        // Only the first sequence seen after a listener is added sets its start frame. For
        // example, if sequence 5 starts first, startFrame stays 5 when sequence 6 starts.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CaptureResultListener listener = (CaptureResultListener) it.next();
            long sequenceNumber = session.getSequenceNumber();
            // Shares this lock with the start-frame check in dispatchResult.
            synchronized (listener) {
                if (listener.startFrame == null) {
                    listener.startFrame = new FrameBoundary(sequenceNumber);
                }
            }
        }
    }

    @Override
    public final void onSequenceSubmitted(RequestMetadata session, int sequenceId) {
    }

    /**
     * For each listener still pending, checks three outcomes in order: status 2 if the sensor time
     * since the first result exceeds maxDuration, status 1 if the frame count exceeds maxFrames,
     * and status 0 if the predicate accepts the result. A rejected result leaves the listener
     * waiting. A listener that was already done, or that completes here, is removed.
     */
    public final void dispatchResult(long frameNumber, CaptureMetadata result) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CaptureResultListener listener = (CaptureResultListener) it.next();
            if (!listener.deferred.isCompleted() && !listener.deferred.isCancelled()) {
                synchronized (listener) {
                    FrameBoundary startFrame = listener.startFrame;
                    // results before the listener's start frame are not for it yet
                    if (startFrame == null || frameNumber < startFrame.frameNumber) {
                        continue;
                    }
                }
                CaptureResult.Key<Long> key = CaptureResult.SENSOR_TIMESTAMP;
                Long sensorTimestamp = result.result.get(key);
                // This is the result's own frame number, which can differ from the sequence number
                // passed in; the frame limit counts these.
                long frameNumber2 = result.result.getFrameNumber();
                if (sensorTimestamp != null && listener.firstTimestamp == null) {
                    listener.firstTimestamp = sensorTimestamp;
                }
                Long syncTimestamp = listener.firstTimestamp;
                // Example: firstTimestamp 1000000, maxDuration 500000, current timestamp 1600000
                // gives 600000 > 500000, so the listener completes with status 2. No check runs
                // until a timestamp has been seen.
                if (listener.maxDuration != null && syncTimestamp != null && sensorTimestamp != null
                        && sensorTimestamp - syncTimestamp > listener.maxDuration) {
                    listener.deferred.complete(new WaitResult(2, result));
                } else {
                    if (listener.firstFrame == null) {
                        listener.firstFrame = new FrameMark(frameNumber2);
                    }
                    FrameMark firstFrame = listener.firstFrame;
                    Integer maxFrames;
                    // Strict comparison: with a first frame of 10 and maxFrames 3, frame 13 gives
                    // 3 and continues to the predicate, while frame 14 gives 4 and completes with
                    // status 1.
                    if (firstFrame != null && (maxFrames = listener.maxFrames) != null
                            && frameNumber2 - firstFrame.frameNumber > maxFrames.intValue()) {
                        listener.deferred.complete(new WaitResult(1, result));
                    } else {
                        if (!(Boolean) listener.predicate.invoke(result)) {
                            // Skips the removal below, so the listener stays registered for later
                            // results.
                            continue;
                        }
                        listener.deferred.complete(new WaitResult(0, result));
                    }
                }
            }
            // Reached when the deferred was already done or has just been completed; every
            // continue above skips this line.
            listeners.remove(listener);
        }
    }

    @Override
    public final void onTotalCaptureResult(RequestMetadata session, long frameNumber, FrameInfo result) {
    }

    @Override
    public final void onSequenceCompleted(RequestMetadata session, long frameNumber) {
    }
}
