/*
 * Ties this helper to the AttachedHolder of its view while started. onStart looks up and attaches
 * the holder for the view, derives a StateHolder from it through resolver, and calls
 * onValueChanged only when that differs from currentValue; it then keeps the holder so onStop can
 * release it. onStop lowers the holder's refCount and, when it reaches zero, clears the view's
 * insets listener and callback and removes the holder's attach-state listener.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public final class AttachedViewHelper extends ViewHelperBase {
    public AttachedHolder attachedHolder;
    public Applier resolver;

    @Override
    public final void onStart() {
        View requireView = FragmentUtils.requireView(this);
        WeakHashMap holders = AttachedHolder.map;
        AttachedHolder h = AttachedHolders.forView(requireView);
        h.attach(requireView);
        StateHolder stateHolder = (StateHolder) this.resolver.apply(h);
        if (!Equality.areEqual(stateHolder, this.currentValue)) {
            this.currentValue = stateHolder;
            onValueChanged();
        }
        // Stored so that onStop releases the same holder that onStart attached.
        this.attachedHolder = h;
        super.onStart();
    }

    @Override
    public final void onStop() {
        View requireView = FragmentUtils.requireView(this);
        AttachedHolder attachedHolder = this.attachedHolder;
        // Detach only when the last user of the holder stops
        if (attachedHolder != null && --attachedHolder.refCount == 0) {
            Field field = ViewInsets.reflectedField;
            ViewInsetsApi.setListener(requireView, null);
            ViewInsets.setCallback(requireView, null);
            requireView.removeOnAttachStateChangeListener(attachedHolder.listener);
        }
        super.onStop();
    }

    public AttachedViewHelper(StateHolder stateHolder) {
        super(stateHolder);
    }
}
