/*
 * Holds one public, mutable store field that starts out as a new NoOpCallback instance.
 */
package app.core;

public class ConfigHolder {

    public Store store = new NoOpCallback();
}
