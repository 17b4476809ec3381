/*
 * Runnable that defers a fragment transition callback, passing the stored fragment and operation
 * to it when run.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentCallbackRunnable implements Runnable {
    public final FragmentTransitions.TransitionCallback callback;
    public final Fragment fragment;
    public final FragmentOperation operation;

    public FragmentCallbackRunnable(FragmentTransitions.TransitionCallback transitionCallback, Fragment fragment, FragmentOperation fragmentOperation) {
        this.callback = transitionCallback;
        this.fragment = fragment;
        this.operation = fragmentOperation;
    }

    /**
     * The callback is cast to FragmentAnimations.AnimationCallback, so any other
     * TransitionCallback implementation fails here with ClassCastException.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((FragmentAnimations.AnimationCallback) this.callback).handle(this.fragment, this.operation);
    }
}
