/*
 * Reacts to the end of a fragment's animation by posting a runnable to the container's message
 * queue, so the work runs after the current animation callback returns. If the fragment is still
 * marked as animating away, the runnable clears that mark and reports the finished animation and
 * its operation to the callback, which it casts to FragmentLifecycleDriver.AnimationEndCallback.
 */
package app.core;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public final class FragmentAnimationEndListener implements Animation.AnimationListener {
    public final Fragment fragment;
    public final ViewGroup container;
    public final FragmentTransitions.TransitionCallback callback;
    public final FragmentOperation operation;

    public FragmentAnimationEndListener(ViewGroup container, Fragment fragment,
                                        FragmentTransitions.TransitionCallback callback, FragmentOperation operation) {
        this.container = container;
        this.fragment = fragment;
        this.callback = callback;
        this.operation = operation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the mark before notifying means a second run of this runnable finds
                // null and does nothing, so the callback fires at most once.
                if (fragment.getAnimatingAway() != null) {
                    fragment.setAnimatingAway(null);
                    ((FragmentLifecycleDriver.AnimationEndCallback) callback).onAnimationFinished(fragment, operation);
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
