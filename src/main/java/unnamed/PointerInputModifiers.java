/*
 * Factory helpers that wrap a pointer input handler in a modifier element, with or without a key,
 * plus one shared empty node.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public abstract class PointerInputModifiers {
    public static final PointerHandlerNode emptyPointerInput = new PointerHandlerNode(NoOpPointerBlock.INSTANCE, null);

    public static final PointerInputElement pointerInput(PointerInputEventHandler pointerInputEventHandler) {
        return new PointerInputElement(null, null, pointerInputEventHandler);
    }

    /**
     * Appends a keyed element to the given modifier, so the key and handler go with that modifier
     * chain.
     */
    public static final UiModifier keyedPointerInput(UiModifier modifier, Object obj, PointerInputEventHandler pointerInputEventHandler) {
        return modifier.then(new KeyedPointerInputElement(obj, null, pointerInputEventHandler, 6));
    }
}
