/*
 * Holds one Config reference, fixed at construction and exposed as a public final field.
 */
package unnamed;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
