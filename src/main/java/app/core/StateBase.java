/*
 * A context element with a mutable flag. Every instance passes the same static CREATOR to its base
 * as its key.
 */
package app.core;

public final class StateBase extends ContextElementBase {
    public static final StateBase.Creator CREATOR = new StateBase.Creator(null);
    public boolean flag;

    public static final class Creator implements ScopeContext.Key<StateBase> {
        public Creator(ConstructorMarker marker) {
        }
    }

    public StateBase() {
        super(CREATOR);
    }
}
