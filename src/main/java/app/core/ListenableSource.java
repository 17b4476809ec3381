/*
 * Marker interface adding nothing beyond what it inherits from g25.
 */
package app.core;

public interface ListenableSource extends g25 {
}
