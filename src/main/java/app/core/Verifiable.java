/*
 * Single-method contract: implementers report validity through isValid.
 */
package app.core;

public interface Verifiable {
   boolean isValid();
}
