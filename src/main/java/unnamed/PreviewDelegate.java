/*
 * PreviewSpec that returns fixed size, extras and callback values from its getters, and keeps a
 * navigator, screen state and fallback for opening the preview.
 */
package unnamed;

import java.util.Map;

public final class PreviewDelegate implements PreviewSpec {
    public final Applier callback;
    public final Map extras;
    public final Applier fallback;
    public final int height;
    public final Navigator navigator;
    public final ScreenState state;
    public final int width;

    public PreviewDelegate(int width, int height, Map map, Applier applier, Navigator navigator, ScreenState screenState, Applier applier2) {
        this.width = width;
        this.height = height;
        this.extras = map;
        this.callback = applier;
        this.navigator = navigator;
        this.state = screenState;
        this.fallback = applier2;
    }

    @Override
    public final Map getExtras() {
        return this.extras;
    }

    @Override
    public final Applier getCallback() {
        return this.callback;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final void openFullscreenOrFallback() {
        Host host = this.state.host;
        boolean available = this.navigator.isAvailable();
        Applier fallback = this.fallback;
        // Calls fallback exactly once: with the current content's extra view target when the
        // navigator is available and that view exists, otherwise with the content's own target.
        if (available) {
            // host.holder.current is cast to ScreenContent in both branches, so the current value
            // must be of that type.
            ViewOption viewOption = ((ScreenContent) host.holder.current).extraView;
            if (viewOption != null) {
                fallback.apply(viewOption.target);
                return;
            }
        }
        fallback.apply(((ScreenContent) host.holder.current).target);
    }
}
