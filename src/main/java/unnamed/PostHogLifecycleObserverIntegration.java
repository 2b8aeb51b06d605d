/*
 * Follows the process lifecycle to mark the analytics session as in the foreground or background.
 * Installation happens once per process, through a static flag. The lifecycle observer is added on
 * the main looper's thread, so install posts that step when it is called from another thread.
 * onStart cancels any pending timer task and marks the session as foreground. onStop marks it as
 * background, then either ends a session older than a day and stops replay handlers, or schedules
 * a timer task after delayMillis. The lock guards pendingTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.posthog.internal.replay.PostHogSessionReplayHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PostHogLifecycleObserverIntegration implements LifecycleCallbacks, Integration {
    /**
     * Static, so install on any later instance returns without doing anything.
     */
    public static final AtomicBoolean installed = new AtomicBoolean(false);
    public AnalyticsClient replayIntegration;
    public LifecycleTimerTask pendingTask;
    public boolean observerAttached;
    public final AnalyticsConfig config;
    public final MainThreadHandles threadHandles;
    public final LifecycleStateHolder lifecycleRegistry;
    public final Object lock = new Object();
    public final Timer timer = new Timer(true);
    /**
     * 1800000 ms is 30 minutes between onStop and the scheduled task.
     */
    public final long delayMillis;

    public PostHogLifecycleObserverIntegration(Context context, AnalyticsConfig config, MainThreadHandles threadHandles, IntegrationOptions options) {
        LifecycleStateHolder registry = ProcessLifecycle.INSTANCE.registry;
        this.config = config;
        this.threadHandles = threadHandles;
        this.lifecycleRegistry = registry;
        this.delayMillis = 1800000L;
    }

    @Override
    public final synchronized void install(AnalyticsInterface integration) {
        // The flag is set before the work below, so an install that fails and is logged is never
        // retried.
        if (!installed.compareAndSet(false, true)) {
            return;
        }
        try {
            this.replayIntegration = (AnalyticsClient) integration;
            MainThreadHandles handles = threadHandles;
            // Compares thread ids to see whether the caller is already on the looper's thread.
            if (Thread.currentThread().getId() == ((Looper) handles.looper).getThread().getId()) {
                addLifecycleObserver();
            } else {
                ((Handler) threadHandles.handler).post(new DispatchRunnable(23, this));
            }
        } catch (Throwable e) {
            config.logger.log("Failed to install PostHogLifecycleObserverIntegration: " + e);
        }
    }

    @Override
    public final void onCreate(LifecycleHost owner) {
    }

    @Override
    public final void onDestroy(LifecycleHost owner) {
    }

    @Override
    public final void onPause(LifecycleHost owner) {
    }

    @Override
    public final void onResume(LifecycleHost owner) {
    }

    @Override
    public final void onInstallChanged(boolean installing) {
    }

    @Override
    public final void uninstall() {
    }

    @Override
    public final void onStart(LifecycleHost owner) {
        // Cancels first, so a task scheduled by an earlier onStop does not run while the app is in
        // the foreground.
        cancelPendingTask();
        Object sessionLock = SessionState.LOCK;
        SessionState.inBackground = false;
        SessionState.touchSession();
        AnalyticsClient client = this.replayIntegration;
        if (client != null) {
            client.onForeground();
        }
        this.config.getClass();
    }

    @Override
    public final void onStop(LifecycleHost owner) {
        long now = config.clock.now();
        boolean sessionExpired;
        // The pinned flag and start time are read together under the session lock.
        synchronized (SessionState.LOCK) {
            boolean pinned = SessionState.sessionPinned;
            sessionExpired = false;
            if (!pinned) {
                long startedAt = SessionState.sessionStartedAt;
                // the session has been running for at least a day
                if (startedAt > 0L && startedAt + 86400000L <= now) {
                    sessionExpired = true;
                }
            }
        }
        // The session is touched before the background flag is set.
        SessionState.touchSession();
        SessionState.inBackground = true;
        this.config.getClass();
        AnalyticsClient client = this.replayIntegration;
        if (client != null) {
            client.onBackground();
        }
        // An expired session gets no timer; it is ended now, and every PostHogSessionReplayHandler
        // among the configured integrations is stopped.
        if (sessionExpired) {
            cancelPendingTask();
            AnalyticsClient current = this.replayIntegration;
            if (current != null) {
                current.endSession();
            }
            Iterable integrations = config.getIntegrations();
            ArrayList list = new ArrayList<>();
            for (Object o : integrations) {
                if (o instanceof PostHogSessionReplayHandler) {
                    list.add(o);
                }
            }
            for (PostHogSessionReplayHandler handler : (ArrayList<PostHogSessionReplayHandler>) list) {
                handler.stop();
            }
            return;
        }
        schedulePendingTask();
    }

    public final void addLifecycleObserver() {
        LifecycleState started = LifecycleState.STARTED;
        // When this runs again after the observer was attached, the session is marked background
        // if the lifecycle has not yet reached STARTED.
        if (this.observerAttached && lifecycleRegistry.state.compareTo(started) < 0) {
            Object sessionLock = SessionState.LOCK;
            SessionState.inBackground = true;
        }
        if (this.observerAttached) {
            lifecycleRegistry.state.compareTo(started);
        }
        try {
            lifecycleRegistry.addObserver(this);
        } finally {
            // Set in finally, so the flag is true even if addObserver throws.
            this.observerAttached = true;
        }
    }

    public final void cancelPendingTask() {
        synchronized (this.lock) {
            TimerTask task = this.pendingTask;
            if (task != null) {
                task.cancel();
            }
            this.pendingTask = null;
        }
    }

    public final void schedulePendingTask() {
        synchronized (this.lock) {
            // cancelPendingTask takes the same lock again; Java monitors are reentrant, so this
            // does not deadlock.
            cancelPendingTask();
            LifecycleTimerTask task = this.pendingTask = new LifecycleTimerTask(0, this);
            // Runs on the Timer created with isDaemon true, so a pending task does not keep the
            // process alive.
            this.timer.schedule(task, this.delayMillis);
        }
    }
}
