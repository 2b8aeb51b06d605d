/*
 * Declares an abstract subtype of mv0 that carries one integer constant, set to zero.
 */
package unnamed;

public abstract class BaseConstants extends mv0 {
    public static final int VALUE = 0;
}
