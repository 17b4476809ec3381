/*
 * Animates a drop shape by running int ValueAnimators that write width, height or radius into one
 * shared DropAnimationValue and hand it to the listener on each frame. a() creates the AnimatorSet
 * container with an accelerate-decelerate interpolator, d() builds the per-property child
 * animators, and e() seeks the set's children to a fraction of animationDuration.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.core.BaseAnimation;
import app.core.DropAnimationValue;
import app.core.ValueController;
import app.core.ValueUpdateHandler;

public class DropAnimation extends BaseAnimation {

    public int d;
    public int e;
    public int f;
    public int g;
    public int h;

    /**
     * One instance is updated in place and passed on every frame, so the listener always sees the
     * latest width, height and radius together.
     */
    public DropAnimationValue i = new DropAnimationValue();

    public enum AnimationType {
        Width,
        Height,
        Radius
    }

    public DropAnimation(ValueController.UpdateListener listener) {
        super(listener);
    }

    @Override
    public Animator a() {
        AnimatorSet drop = new AnimatorSet();
        drop.setInterpolator(new AccelerateDecelerateInterpolator());
        return drop;
    }

    /**
     * Animates start to end over duration. Each frame writes the int into the field chosen by
     * type, then sends the whole shared value. The listener must be a ValueUpdateHandler, or the
     * cast throws ClassCastException.
     */
    public final ValueAnimator d(
            int start,
            int end,
            long duration,
            final AnimationType type) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (int) animation.getAnimatedValue();
                switch (type) {
                    case Width: i.width = value; break;
                    case Height: i.height = value; break;
                    case Radius: i.radius = value; break;
                }

                if (listener != null) {
                    ((ValueUpdateHandler) listener).onValueUpdated(i);
                }
            }
        });
        return animator;
    }

    /**
     * Does nothing when no animator exists, and returns this either way.
     */
    public BaseAnimation e(float position) {
        if (animator == null) {
            return this;
        }

        // position is a fraction of the full run. For example, 0.5 with animationDuration 400
        // gives playTime 200.
        long playTime = (long) (position * this.animationDuration);
        AnimatorSet animatorSet = (AnimatorSet) animator;
        boolean isPlaying = false;

        // Children are walked in order. Until a child lasting at least animationDuration has been
        // handled, each child gets playTime clamped to its own length. Later children get playTime
        // minus their own duration: with playTime 200, a 150 ms child seeks to 50, and a 300 ms
        // child (negative result) is left untouched.
        for (Animator anim : animatorSet.getChildAnimations()) {
            ValueAnimator valueAnim = (ValueAnimator) anim;
            long duration = valueAnim.getDuration();
            long currentPlayTime = playTime;
            if (isPlaying) {
                currentPlayTime = playTime - duration;
            }

            if (currentPlayTime >= 0) {
                if (currentPlayTime >= duration) {
                    currentPlayTime = duration;
                }

                // Children without property values are skipped, because seeking them would have
                // nothing to set.
                if (valueAnim.getValues() != null && valueAnim.getValues().length > 0) {
                    valueAnim.setCurrentPlayTime(currentPlayTime);
                }

                if (!isPlaying && duration >= animationDuration) {
                    isPlaying = true;
                }
            }
        }
        return this;
    }
}
