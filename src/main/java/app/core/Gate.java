/*
 * Declares a single boolean query, isOpen, that each implementer answers.
 */
package app.core;

public interface Gate {
    boolean isOpen();
}
