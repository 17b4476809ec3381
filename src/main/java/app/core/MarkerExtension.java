/*
 * Marker subtype that declares no members of its own.
 */
package app.core;

public interface MarkerExtension extends Marker {
}
