package app.core;

/**
 * Reports a finished e-mail change to the view model.
 */
public final class StateDispatchRunnable implements io.reactivex.functions.Action {
    public final ChangeEmailViewModel owner;

    public StateDispatchRunnable(ChangeEmailViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posts Finished as the state whenever this action runs.
        owner.state.postValue(ChangeEmailViewModel.State.Finished.INSTANCE);
    }
}
