/*
 * Single-method interface that reports through isReady whether its implementer is ready.
 */
package app.core;

public interface Readiness {
  boolean isReady();
}
