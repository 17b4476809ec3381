/*
 * Two boolean queries, isVisible and isReady, answered by implementers.
 */
package app.core;

public interface FlagChecker {

  boolean isVisible();

  boolean isReady();
}
