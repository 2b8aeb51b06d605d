/*
 * Provider that only identifies itself by name; its single shared instance is created once in the
 * static initializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider extends ProviderBase {
    public static final NoOpProvider instance;

    static {
        NoOpProvider provider = new NoOpProvider();
        new AtomicBoolean();
        instance = provider;
    }

    @Override
    public final String toString() {
        return "No-op Provider";
    }
}
