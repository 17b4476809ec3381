/*
 * StateCallback subclass that only stores the StateReference passed to its constructor.
 */
package app.core;

public final class StateHolder extends StateCallback {
    public final StateReference<StateValue> state;

    public StateHolder(StateReference<StateValue> state) {
        this.state = state;
    }
}
