/*
 * Empty implementation of NoOpImplementation that adds no members.
 */
package app.core;

public final class NoOpImplementationImpl implements NoOpImplementation {
}
