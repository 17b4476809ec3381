/*
 * Drives a snackbar's show animation. At the start, it fades the message view, and the action view
 * if visible, from 0 to 1 over 180 ms after a 70 ms delay. At the end, it tells the snackbar it
 * has been shown.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarAnimationListener extends AnimatorListenerAdapter {

  public final BaseTransientBottomBar snackbar;

  public SnackbarAnimationListener(
      BaseTransientBottomBar snackbar) {
    this.snackbar = snackbar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    snackbar.onViewShown();
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The snackbar's content callback must be a SnackbarContentLayout, or this cast fails.
    SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.contentViewCallback;

    contentLayout.messageView.setAlpha(0);
    contentLayout
        .messageView
        .animate()
        .alpha(1)
        .setDuration(180)
        .setStartDelay(70)
        .start();

    // A hidden action view keeps its alpha and is not animated.
    if (contentLayout.actionView.getVisibility() == View.VISIBLE) {
      contentLayout.actionView.setAlpha(0);
      contentLayout.actionView.animate().alpha(1).setDuration(180).setStartDelay(70).start();
    }
  }
}
