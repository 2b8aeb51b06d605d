/*
 * Holds a labelled key together with a merge function and a mutable enabled flag. Constructors
 * that omit the function fall back to MergePolicies.FIRST_NON_NULL, and two of them also set
 * isEnabled.
 */
package unnamed;

public final class AccessibilityKey {
    public final String label;
    public final Function2 semantics;
    /**
     * Starts false unless the int or boolean constructor sets it; it stays public and can change
     * after construction.
     */
    public boolean isEnabled;

    public AccessibilityKey(String label, Function2 semantics) {
        this.label = label;
        this.semantics = semantics;
    }

    @Override
    public final String toString() { return "AccessibilityKey: " + label; }

    public AccessibilityKey(String label) { this(label, MergePolicies.FIRST_NON_NULL); }
    public AccessibilityKey(int priority, String label) { this(label); isEnabled = true; }
    public AccessibilityKey(String label, boolean isEnabled, Function2 semantics) { this(label, semantics); this.isEnabled = isEnabled; }
}
