package unnamed;

/** Step that passes the status listener on to the writer through a callback, then finishes. */
public final class TerminalStep extends ChangeStep {

    /**
     * Shared instance with no int or object arguments.
     */
    public static final TerminalStep EMPTY = new TerminalStep(0, 0, 3);

    public TerminalStep(int intArgs, int objectArgs, int type) {
        super(intArgs, objectArgs, type);
    }

    @Override
    public final void execute(StepArgs owner, NodeTarget request, SlotWriter needs, StepListener status, StepContext thisEvent) {
        // Stores the router at the writer's current position, so it must run before finish().
        needs.setAt(needs.position, new CallbackRouter(7, status));
        needs.finish();
    }

}
