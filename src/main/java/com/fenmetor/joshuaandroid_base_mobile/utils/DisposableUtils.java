package com.fenmetor.joshuaandroid_base_mobile.utils;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Null-safe disposing of Rx subscriptions.
 */
public final class DisposableUtils {

    private DisposableUtils() {
    }

    /** Disposes the subscription unless it is null or already disposed. */
    public static void dispose(@Nullable Disposable disposable) {
        // Null and already-disposed subscriptions are skipped, so this can be called from any
        // teardown path.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Disposes the container (unless null or already disposed) and returns a new, empty one that
     * the caller must use from now on.
     */
    public static CompositeDisposable disposeAndRecreate(@Nullable CompositeDisposable disposable) {
        dispose(disposable);
        // A disposed CompositeDisposable at once disposes anything added to it later. So the old
        // one must not be reused.
        return new CompositeDisposable();
    }
}
