/*
 * Holds an Android Context together with a volatile initialized flag that other threads can read
 * without locking.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public volatile boolean initialized;
    public final Context context;

    public AppContextHolder(final Context context) {
        this.context = context;
    }
}
