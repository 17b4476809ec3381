/*
 * Generic interface with type parameter R that declares no members.
 */
package app.core;

public interface Resolvable<R> {
}
