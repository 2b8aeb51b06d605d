package unnamed;

/**
 * Four priority levels whose declaration order, ALWAYS_OVERRIDE first and OPTIONAL last, fixes
 * ordinals 0 to 3.
 */
public enum UpdatePriority {
   ALWAYS_OVERRIDE,
   HIGH_PRIORITY_REQUIRED,
   REQUIRED,
   OPTIONAL;
}
