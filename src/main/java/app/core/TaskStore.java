/*
 * Store that exposes a SubstitutableType through getStore.
 */
package app.core;

public interface TaskStore extends BaseStore {
    SubstitutableType getStore();
}
