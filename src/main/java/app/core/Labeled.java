/*
 * Interface for objects that expose a text label through getLabel.
 */
package app.core;

public interface Labeled {
    String getLabel();
}
