/*
 * Takes a view binder at construction and keeps no state from it.
 */
package app.core;

public final class EmptyHolder {
    public EmptyHolder(ViewBinder containerView) {
    }
}
