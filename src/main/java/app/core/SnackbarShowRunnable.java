/*
 * Runs the entry animation of a BaseTransientBottomBar and does nothing when bar.c is null. After
 * making bar.c visible it picks one of two animations by animation mode. Each animation sends its
 * progress to update listeners built around the bar and its end to an animation listener, and
 * those listeners carry out the per-frame and completion work.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.Objects;

public class SnackbarShowRunnable implements Runnable {
    public final BaseTransientBottomBar bar;

    public SnackbarShowRunnable(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    public void run() {
        if (bar.c != null) {
            bar.c.setVisibility(View.VISIBLE);

            // Mode 1 fades and scales the bar in; any other mode slides it up.
            if (bar.c.getAnimationMode() == 1) {
                Objects.requireNonNull(bar);
                // Alpha runs 0 to 1 and scale 0.8 to 1 together over the same 150 ms, so the bar
                // grows from 80% size while it fades in.
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                alphaAnimator.setInterpolator(Interpolators.FADE_INTERPOLATOR);
                alphaAnimator.addUpdateListener(new FadeInUpdateListener(bar));
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
                scaleAnimator.setInterpolator(Interpolators.SCALE_INTERPOLATOR);
                scaleAnimator.addUpdateListener(new ScaleInUpdateListener(bar));
                AnimatorSet set = new AnimatorSet();
                set.playTogether(alphaAnimator, scaleAnimator);
                set.setDuration(150L);
                set.addListener(new FadeInAnimationListener(bar));
                set.start();
            } else {
                int translationY = bar.c();
                // The start offset is applied before the animator starts, so the bar does not
                // first show at rest; the animator then runs it to 0 over 250 ms.
                bar.c.setTranslationY(translationY);
                ValueAnimator animator = new ValueAnimator();
                animator.setIntValues(translationY, 0);
                animator.setInterpolator(Interpolators.SLIDE_INTERPOLATOR);
                animator.setDuration(250L);
                animator.addListener(new SlideInAnimationListener(bar));
                animator.addUpdateListener(new SlideInUpdateListener(bar, translationY));
                animator.start();
            }
        }
    }
}
