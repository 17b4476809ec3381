/*
 * Marker interface with no methods, carrying only its type parameter.
 */
package app.core;

public interface TypedToken<T> {
}
