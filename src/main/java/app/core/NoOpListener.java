/*
 * Implements TaskMarker without declaring any members of its own.
 */
package app.core;

public class NoOpListener implements TaskMarker {

}
