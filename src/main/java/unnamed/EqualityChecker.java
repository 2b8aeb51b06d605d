package unnamed;

/**
 * Two-argument predicate deciding whether a pair of objects counts as matching.
 */
public interface EqualityChecker {
   boolean matches(Object first, Object second);
}
