/*
 * Adds nothing of its own; passes its ServiceHost straight to ServiceComponent.
 */
package unnamed;

public final class SavedStateHolder extends ServiceComponent {
    public SavedStateHolder(ServiceHost state) {
        super(state);
    }
}
