/*
 * Holds one shared default GenericContainer, built once when the class loads, which wraps the
 * primary content singleton with its flag off.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final GenericContainer DEFAULT_CONFIG;

    static {
        SecondaryContent secondary = SecondaryContent.INSTANCE;
        new GenericContainer(secondary, false, 657782987);
        PrimaryContent primary = PrimaryContent.INSTANCE;
        DEFAULT_CONFIG = new GenericContainer(primary, false, -1270442071);
    }
}
