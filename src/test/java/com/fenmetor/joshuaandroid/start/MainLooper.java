package com.fenmetor.joshuaandroid.start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work the app hands to its io threads: runs the main looper's due tasks until the
 * condition holds, for at most a few seconds.
 */
public final class MainLooper {
    private static final long TIMEOUT_MS = 5000;

    private MainLooper() {
    }

    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // A do-while so the condition is checked at least once, after an idle, even if the
        // deadline has already passed.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives io threads time to post results without spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting, so the call fails instead of
                // returning.
                Thread.currentThread().interrupt();
                break;
            }
        } while (System.currentTimeMillis() < deadline);
        fail("Timed out waiting for: " + what);
    }
}
