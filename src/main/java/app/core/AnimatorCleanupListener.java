/*
 * Keeps a transition's list of running animators in step with the animators themselves: each one
 * is added when it starts and, when it ends, removed from both that list and the shared tracker
 * map.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final AnimationTransition animatorSet;
    public final CompactMap tracker;

    public AnimatorCleanupListener(AnimationTransition transitionSet, CompactMap tracker) {
        this.animatorSet = transitionSet;
        this.tracker = tracker;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animatorSet.currentAnimators.add(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.tracker.remove(animator);
        this.animatorSet.currentAnimators.remove(animator);
    }
}
