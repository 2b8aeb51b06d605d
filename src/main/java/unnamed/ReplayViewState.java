/*
 * Per-view replay state. The root view reference, session and recorder are fixed at construction.
 * The captured, dirty and attached flags start false and the last RRWireframe starts null, and all
 * four are public and mutable for callers to update.
 */
package unnamed;

import com.posthog.internal.replay.RRWireframe;

public final class ReplayViewState {
   public final ViewRef rootNode;
   public final ReplaySession sessionInfo;
   public boolean isCaptured;
   public boolean isDirty;
   public boolean isAttached;
   public RRWireframe lastWireframe;
   public final ReplayRecorder recorder;

   public ReplayViewState(ViewRef rootNode, ReplaySession sessionInfo, ReplayRecorder recorder) {
      this.rootNode = rootNode;
      this.sessionInfo = sessionInfo;
      this.isCaptured = false;
      this.isDirty = false;
      this.isAttached = false;
      this.lastWireframe = null;
      this.recorder = recorder;
   }
}
