/*
 * Exposes one shared DefaultsHolder through INSTANCE; the class has no other members.
 */
package app.core;

public final class DefaultsHolder {
    public static final DefaultsHolder INSTANCE = new DefaultsHolder();
}
