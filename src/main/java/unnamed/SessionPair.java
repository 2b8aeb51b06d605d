/*
 * Keeps a SessionStore and a SessionSettings together in two final fields, set once by the
 * constructor.
 */
package unnamed;

public final class SessionPair {
   public final SessionStore store;
   public final SessionSettings settings;

   public SessionPair(SessionStore store, SessionSettings settings) {
      this.store = store;
      this.settings = settings;
   }
}
