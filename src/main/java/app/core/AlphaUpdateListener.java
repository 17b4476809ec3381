/*
 * Copies each animated float value of a ValueAnimator onto the alpha of the holder's view, so the
 * view fades while the animation runs.
 */
package app.core;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final AlphaTargetHolder holder;

  public AlphaUpdateListener(AlphaTargetHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Float values, or this cast fails.
    final float alpha = (Float) animator.getAnimatedValue();
    holder.view.setAlpha(alpha);
  }
}
