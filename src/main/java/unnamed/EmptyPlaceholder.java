/*
 * ContentBase subclass that declares no members, relying wholly on inherited behavior.
 */
package unnamed;

public final class EmptyPlaceholder extends ContentBase {
}
