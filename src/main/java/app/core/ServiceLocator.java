/*
 * Looks up a service by class, returning a MessageSchema2 typed to it.
 */
package app.core;

public interface ServiceLocator {
    <T> MessageSchema2<T> getService(Class<T> cls);
}
