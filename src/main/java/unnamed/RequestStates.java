/*
 * Five named NamedMarker constants for request states and results. They differ only by name; each
 * gets 6 and false.
 */
package unnamed;

public abstract class RequestStates {

    public static final NamedMarker STATE_REG = new NamedMarker(6, "STATE_REG", false);

    public static final NamedMarker STATE_COMPLETED = new NamedMarker(6, "STATE_COMPLETED", false);

    public static final NamedMarker STATE_CANCELLED = new NamedMarker(6, "STATE_CANCELLED", false);

    public static final NamedMarker NO_RESULT = new NamedMarker(6, "NO_RESULT", false);

    public static final NamedMarker PARAM_CLAUSE_0 = new NamedMarker(6, "PARAM_CLAUSE_0", false);
}
