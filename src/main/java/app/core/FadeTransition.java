/*
 * Fades a view by animating its alpha within a VisibilityBase transition. captureValues records
 * the current alpha. createAnimator scales the requested start and end by the view's alpha at
 * creation. FadeAnimatorListener gives the view a temporary hardware layer and restores its alpha
 * afterward. A one-shot transition listener also restores the alpha when the transition ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;

/**
 * Transition that fades views by animating their alpha.
 */
@TargetApi(14)
public class FadeTransition extends VisibilityBase {
  private static final String PROPNAME_ALPHA = "fade:alpha";

  /**
   * @param mode fade mode flags; only the two lowest bits may be set.
   */
  public FadeTransition(int mode) {
    // ~3 clears bits 0 and 1, so any higher bit is rejected; for example, mode 4 throws while mode
    // 3 is accepted.
    if ((mode & ~3) != 0) {
      throw new java.lang.IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
    }
    this.mode = mode;
  }

  @Override
  public void captureValues(TransitionValues transitionValues) {
    captureVisibility(transitionValues, forcedVisibility);
    transitionValues.values.put(PROPNAME_ALPHA, transitionValues.view.getAlpha());
  }

  public final Animator createAnimator(final View view, float startAlpha, final float endAlpha, TransitionValues transitionValues) {
    final float finalAlpha = view.getAlpha();
    // Alphas are relative to the view's current alpha: with a view alpha of 0.8 and arguments 0
    // and 1, the fade runs from 0 to 0.8.
    float start = finalAlpha * startAlpha;
    float end = finalAlpha * endAlpha;
    if (transitionValues != null && transitionValues.values.containsKey(PROPNAME_ALPHA)) {
      float savedAlpha = (Float) transitionValues.values.get(PROPNAME_ALPHA);
      // A recorded alpha that differs from the current one replaces the start as is, without
      // scaling.
      if (savedAlpha != finalAlpha) {
        start = savedAlpha;
      }
    }
    view.setAlpha(start);
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, end);
    FadeAnimatorListener animatorListener = new FadeAnimatorListener(view,
      finalAlpha);
    animator.addListener(animatorListener);
    addListener(new Transition.TransitionListenerAdapter() {
      @Override
      public void onTransitionEnd(Transition transition) {
        view.setAlpha(finalAlpha);
        transition.removeListener(this);
      }
    });
    return animator;
  }

  public static class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public float startAlpha;
    public boolean layerChanged = false;

    public FadeAnimatorListener(View view, float startAlpha) {
      this.view = view;
      this.startAlpha = startAlpha;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      // A hardware layer is added only when the view draws overlapping content and has no layer
      // yet; layerChanged makes onAnimationEnd undo only that change.
      if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
        layerChanged = true;
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      view.setAlpha(startAlpha);
      if (layerChanged) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
      }
    }
  }
}
