/*
 * Empty generic marker interface that declares no methods.
 */
package app.core;

public interface TypedMarker<T> {
}
