/*
 * Describes any source that supplies a name and a ValueConfig.
 */
package app.core;

public interface NamedValueSource {
    String getName();
    ValueConfig getConfig();
}
