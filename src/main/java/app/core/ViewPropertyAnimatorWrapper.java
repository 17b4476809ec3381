/*
 * Fluent wrapper over a View's ViewPropertyAnimator that holds the view only weakly. Each setter
 * fetches the view again and does nothing once it has been collected, yet still returns this so
 * chained calls keep going. The listener setters bridge this code's own listener types onto the
 * framework animator callbacks, passing the view rather than the Animator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimatorWrapper {
    public int animationId = -1;
    public WeakReference<View> viewRef;

    public ViewPropertyAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * This replaces any listener already on the view's animator, and a null listener clears it.
     * Callbacks capture the view passed in, not the weak reference.
     */
    public final void setListenerOn(View view, ViewAnimatorListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    /**
     * Once the view has been collected there is nothing left to cancel, so the call does nothing.
     */
    public void cancel() {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /**
     * view.animate() returns the view's one shared animator, so values set through separate calls
     * add up to the same pending animation.
     */
    public ViewPropertyAnimatorWrapper setAlpha(float value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewPropertyAnimatorWrapper setDuration(long value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(value);
        }
        return this;
    }

    public ViewPropertyAnimatorWrapper setListener(ViewAnimatorListener listener) {
        View view = this.viewRef.get();
        if (view != null) {
            setListenerOn(view, listener);
        }
        return this;
    }

    public ViewPropertyAnimatorWrapper setTranslationY(float value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public ViewPropertyAnimatorWrapper setUpdateListener(ViewAnimatorUpdateListener updateListener) {
        View view = this.viewRef.get();
        if (view != null) {
            // A null updateListener becomes a null framework listener, which removes any earlier
            // one.
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = updateListener != null ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The listener passed here is the action bar's; each frame redraws its container's parent.
                    ((View) ((DecorActionBar.ContainerUpdateListener) updateListener).actionBar.containerView.getParent()).invalidate();
                }
            } : null;
            view.animate().setUpdateListener(animatorUpdateListener);
        }
        return this;
    }
}
