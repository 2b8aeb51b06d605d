/*
 * Holds one shared JsonElement, created once when the class initialises.
 */
package unnamed;

public abstract class SharedFactories {
    public static final JsonElement FACTORY = new JsonElement(9);
}
