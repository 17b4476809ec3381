/*
 * Declares an interface with no methods, so it serves only as a type tag.
 */
package app.core;

public interface Callback {
}
