/*
 * Forwards Crashlytics queries to a delegate CrashlyticsHolder held in an AtomicReference,
 * answering with defaults while that reference is empty. The constructor registers a
 * ComponentCallback on the Deferred registry. Native open-session requests are also queued on that
 * registry and run through whenAvailable rather than directly.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsHolder {
    /**
     * Shared fallback returned by getBackend whenever no delegate is set.
     */
    public static final LoggerStub NO_OP_LOGGER = new LoggerStub(23);
    /**
     * Starts as null; each getter reads it once and falls back when it is still empty.
     */
    public final AtomicReference delegate = new AtomicReference<>(null);
    public final Deferred registry;

    public CrashlyticsHolder(Deferred observable) {
        this.registry = observable;
        observable.whenAvailable(new ComponentCallback(7, this));
    }

    public final LoggerStub getBackend() {
        // The raw reference is cast to CrashlyticsHolder, so anything stored in it must be of that
        // type.
        CrashlyticsHolder crashlyticsHolder = (CrashlyticsHolder) this.delegate.get();
        if (crashlyticsHolder != null) {
            return crashlyticsHolder.getBackend();
        }
        return NO_OP_LOGGER;
    }

    public final boolean isEnabled() {
        CrashlyticsHolder crashlyticsHolder = (CrashlyticsHolder) this.delegate.get();
        boolean enabled = false;
        // With no delegate this returns false, and isAvailable behaves the same way.
        if (crashlyticsHolder != null && crashlyticsHolder.isEnabled()) {
            enabled = true;
        }
        return enabled;
    }

    public final boolean isAvailable() {
        CrashlyticsHolder crashlyticsHolder = (CrashlyticsHolder) this.delegate.get();
        boolean available = false;
        if (crashlyticsHolder != null && crashlyticsHolder.isAvailable()) {
            available = true;
        }
        return available;
    }

    public final void deferNativeOpenSession(final String sessionId, final long timestamp, final NativeSessionInfo crashlyticsNativeComponent) {
        String message = Text.concat("Deferring native open session: ", sessionId);
        // Priority 2 is Log.VERBOSE, so the message is written only when verbose logging is
        // enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        this.registry.whenAvailable(new NativeOpenSessionTask(sessionId, timestamp, crashlyticsNativeComponent));
    }
}
