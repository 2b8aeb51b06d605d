/*
 * Tracks pending and removed node sets for an owner and registers an invalidateNodes callback on
 * the compose view's callback list. The invalidateScheduled flag makes repeated
 * scheduleInvalidation calls do nothing while it is set.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeNodeInvalidator {
    public boolean invalidateScheduled;
    public final NodeOwner owner;
    public final AndroidComposeView composeView;
    public final OpenHashSet pendingNodes;
    public final OpenHashSet removedNodes;

    public ComposeNodeInvalidator(NodeOwner owner, AndroidComposeView composeView) {
        this.owner = owner;
        this.composeView = composeView;
        OpenHashSet empty = OpenHashSets.EMPTY;
        pendingNodes = new OpenHashSet();
        removedNodes = new OpenHashSet();
    }

    public final void scheduleInvalidation() {
        if (!invalidateScheduled) {
            // The reference points at this instance's invalidateNodes.
            MethodReference reference = new MethodReference(0, this, ComposeNodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, 0, 2);
            CallbackList listeners = composeView.F1;
            // register the invalidation callback only once
            if (listeners.indexOf(reference) < 0) {
                listeners.add(reference);
            }
            // Set even when the callback was already in the list, so later calls skip the lookup.
            invalidateScheduled = true;
        }
    }
}
