/*
 * Marker interface that adds no members to ScopeElement.
 */
package app.core;

public interface LifecycleScope extends ScopeElement {
}
