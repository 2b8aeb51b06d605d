/*
 * Empty subclass that fixes TypeCapture's type argument to PostHogBatchEvent.
 */
package unnamed;

import com.posthog.internal.PostHogBatchEvent;

public final class BatchEventBuffer extends TypeCapture<PostHogBatchEvent> {
}
