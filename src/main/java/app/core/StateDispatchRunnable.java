package app.core;

public final class StateDispatchRunnable implements CompletionAction {
    public final StateHolder owner;

    public StateDispatchRunnable(StateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posts Finished as the state whenever this action runs.
        owner.stateData.postValue(StateHolder.State.Finished.INSTANCE);
    }
}
