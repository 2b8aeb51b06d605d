/*
 * Guards a one-time initialization step and counts it on the owning SessionHost: the constructor
 * raises initCount, and initialize runs doInitialize once, only logging on a second call or on a
 * check before initialization.
 */
package unnamed;

public abstract class InitializableBase extends TranslationRepository {
    public boolean initialized;

    public abstract boolean doInitialize();

    public InitializableBase(SessionHost sessionHost) {
        super(sessionHost);
        ((SessionHost) this.owner).initCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            ErrorLog.log("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            ErrorLog.log("Can't initialize twice");
            return;
        }
        // Only a false result from doInitialize marks this initialized and increments
        // initializedCount; a true result leaves it uninitialized, so initialize may run again.
        if (!doInitialize()) {
            ((SessionHost) this.owner).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
