package app.core;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Update listener of one tutorial page's animation: once a pass reaches the last frame, the page
 * plays again from its first frame, so the shown page keeps moving.
 */
public final class LottieFrameListener implements ValueAnimator.AnimatorUpdateListener {
    public final int page;
    public final LottieAnimationView view;

    public LottieFrameListener(int page, LottieAnimationView view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator.getAnimatedFraction() >= 1.0F && this.view.getAlpha() > 0.0F) {
            this.view.setFrame((int) this.view.getMinFrame());
            this.view.resumeAnimation();
        }
    }
}
