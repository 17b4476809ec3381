/*
 * Supplies a long value together with a flag saying whether that value is valid.
 */
package app.core;

public interface LongValueSource {
    boolean isValid();

    long getValue();
}
