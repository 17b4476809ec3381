/*
 * Abstract base that stores a publicly reassignable Config for its subclasses.
 */
package app.core;

public abstract class ConfigHolder2 {

    public Config config;

    public ConfigHolder2(Config config) {
        this.config = config;
    }
}
