/*
 * Interface exposing only one shared constant, the TypedKey DEFAULTS.
 */
package unnamed;

public interface Defaults {

   static final TypedKey DEFAULTS = new TypedKey(12);

}
