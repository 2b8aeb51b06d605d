/*
 * Holds the fixed set of four dollar-prefixed replay status and debug property keys, built once
 * with Kotlin's setOf.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class ReplayInternalKeys {
   public static final Set internalReplayKeys = SetsKt.setOf(new String[]{"$recording_status", "$sdk_debug_replay_event_trigger_status", "$sdk_debug_replay_linked_flag_trigger_status", "$sdk_debug_replay_internal_buffer_length"});
}
