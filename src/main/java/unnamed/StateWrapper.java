/*
 * A final subclass that passes its source straight to WrappedState.
 */
package unnamed;

public final class StateWrapper extends WrappedState {
    public StateWrapper(StateSource source) {
        super(source);
    }
}
