/*
 * Tracks one show or hide animation for a TransitionHost. On start it applies visibility 0 with
 * the target flag, sets the host state to 1 and records the animator. On end it sets the state
 * back to 0 and clears the animator. Only if the run was not cancelled does it apply the final
 * visibility and notify the callback.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VisibilityAnimationListener extends AnimatorListenerAdapter {
	public final TransitionHost owner;
    public final TransitionHost.EndCallback endCallback;
    public final boolean visible;

    public boolean cancelled;

    public VisibilityAnimationListener(TransitionHost owner, boolean visible, TransitionHost.EndCallback callback) {
        this.owner = owner;
        this.visible = visible;
        this.endCallback = callback;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.owner.visibilityController.applyVisibility(0, visible);
        TransitionHost FabTransition2 = this.owner;
        FabTransition2.transitionState = 1;
        FabTransition2.currentAnimator = animation;
        // The flag is reset on each start, so a cancel from an earlier run does not carry over
        // when the listener is reused.
        this.cancelled = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        TransitionHost FabTransition2 = this.owner;
        FabTransition2.transitionState = 0;
        FabTransition2.currentAnimator = null;
        if (!this.cancelled) {
            // 8 = GONE, 4 = INVISIBLE
            FabTransition2.visibilityController.applyVisibility(this.visible ? 8 : 4, this.visible);
            TransitionHost.EndCallback animCallback = this.endCallback;
            if (animCallback != null) {
                // The callback is cast to FabVisibilityListener, so any other EndCallback type
                // fails here with a ClassCastException.
                final FabVisibilityListener fabVisibilityListener = (FabVisibilityListener) animCallback;
                fabVisibilityListener.listener.onHidden(fabVisibilityListener.button);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only records the cancel. Android still delivers onAnimationEnd afterwards, and this flag
        // keeps that call from applying the final visibility or calling back.
        this.cancelled = true;
    }
}
