/*
 * Runs once when the class is initialized: it registers a callback adapter with the state
 * registry's observers for the current scope.
 */
package unnamed;

public abstract class Bootstrap {

    public static volatile StateValue current;

    static {
        StateRegistry registry = StateRegistry.INSTANCE;
        Scope scope = Scopes.current();
        StateCallback callback = new StateCallback(2);
        registry.observers.observe(scope, new CallbackAdapter(1, callback));
    }
}
