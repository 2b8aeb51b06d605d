/*
 * Gives each namespace one ReentrantLock shared by every holder built with that name, kept in a
 * static map. It can also attach a diagnostics callback.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLockHolder {
    public final ReentrantLock lock;
    public final ResultCallback2 diagnostics;
    public static final LockGuard LOCK_MONITOR = new LockGuard(25);
    public static final LinkedHashMap LOCKS_BY_NAME = new LinkedHashMap();

    public NamedLockHolder(String namespace, boolean collectDiagnostics) {
        ReentrantLock acquired;
        // One lock per name, shared by every holder created for that name
        synchronized (LOCK_MONITOR) {
            Object existing = LOCKS_BY_NAME.get(namespace);
            if (existing == null) {
                existing = new ReentrantLock();
                LOCKS_BY_NAME.put(namespace, existing);
            }
            acquired = (ReentrantLock) existing;
        }
        this.lock = acquired;
        // diagnostics is null unless collection was requested, so users must check it first.
        this.diagnostics = collectDiagnostics ? new ResultCallback2(namespace) : null;
    }
}
