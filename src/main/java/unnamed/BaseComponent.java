/*
 * Base class that hands the parent's sharedState to its superclass and keeps the parent for
 * subclasses.
 */
package unnamed;

public abstract class BaseComponent extends TranslationRepository {

    public final HostComponent parentComponent;

    public BaseComponent(HostComponent parent) {
        super(parent.sharedState);
        this.parentComponent = parent;
    }
}
