package unnamed;

import android.os.SystemClock;

import j$.util.Objects;

/**
 * Base Runnable that records wall-clock and elapsed-realtime start times at construction. On run
 * it skips execute and calls onCancelled when controller.e is true. onCancelled does nothing
 * unless a subclass overrides it.
 */
public abstract class TimedTask implements Runnable {
    public final rl6 controller;
    public final boolean notifyOnError;
    public final long startElapsed;
    public final long wallClockStart;

    public TimedTask(rl6 controller, boolean notifyOnError) {
        Objects.requireNonNull(controller);
        this.controller = controller;
        this.wallClockStart = System.currentTimeMillis();
        this.startElapsed = SystemClock.elapsedRealtime();
        this.notifyOnError = notifyOnError;
    }

    public abstract void execute();

    public void onCancelled() {
    }

    @Override
    public final void run() {
        if (this.controller.e) {
            onCancelled();
            return;
        }
        try {
            // Only Exception is caught: it goes to controller.b with notifyOnError, then
            // onCancelled runs; Errors propagate.
            execute();
        } catch (Exception e) {
            this.controller.b(e, false, this.notifyOnError);
            onCancelled();
        }
    }
}
