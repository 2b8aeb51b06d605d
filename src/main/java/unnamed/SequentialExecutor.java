/*
 * Runs tasks one after another on a delegate executor. Tasks go into a deque under the deque's own
 * lock, and one shared `ze6` runner is handed to the delegate to process them. `state` takes
 * values 1 to 4, and `runCount` is read to decide whether a submission is still pending. If the
 * delegate throws, the task just added is taken back off the queue when the state allows it, and
 * the error is either rethrown or swallowed.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger LOG = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegateExecutor;
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public long runCount = 0;
    public final ze6 runner = new ze6(this);

    public SequentialExecutor(Executor delegateExecutor) {
        cd7.h(delegateExecutor);
        this.delegateExecutor = delegateExecutor;
    }

    @Override
    public final void execute(Runnable task) {
        cd7.h(task);
        tb4 wrapped;
        long oldRunCount;
        synchronized (this.queue) {
            int currentState = this.state;
            // In states 3 and 4 the task is queued as it is and the delegate is not called. Any
            // other state wraps the task in `tb4`, records `runCount` and moves to state 2 before
            // the runner is submitted.
            if (currentState != 4 && currentState != 3) {
                oldRunCount = this.runCount;
                wrapped = new tb4(2, task);
                this.queue.add(wrapped);
                this.state = 2;
            } else {
                this.queue.add(task);
                return;
            }
        }
        try {
            this.delegateExecutor.execute(this.runner);
            // The unlocked check is repeated under the lock. The state becomes 3 only if it is
            // still 2 and `runCount` has not moved since the submission.
            if (this.state == 2) {
                synchronized (this.queue) {
                    if (this.runCount == oldRunCount && this.state == 2) {
                        this.state = 3;
                    }
                }
            }
        } catch (Error | RuntimeException t) {
            synchronized (this.queue) {
                boolean removed = false;
                int currentState = this.state;
                // The wrapped task is removed only in states 1 and 2. `removeLastOccurrence` finds
                // the entry that was added most recently.
                if ((currentState == 1 || currentState == 2) && this.queue.removeLastOccurrence(wrapped)) {
                    removed = true;
                }
                // a rejected task that is still queued is left for the running worker
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegateExecutor + "}";
    }
}
