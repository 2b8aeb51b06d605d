/*
 * A DelegatingSource subclass that adds nothing and passes its delegate straight to the parent.
 */
package unnamed;

public final class WrappedSource extends DelegatingSource {
    public WrappedSource(SourceDelegate delegate) {
        super(delegate);
    }
}
