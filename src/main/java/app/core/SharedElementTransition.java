/*
 * A Runnable that adjusts transition targets around one shared view. With pendingState set, it
 * replaces the shared view in that transition with no targets and adds the views that
 * FragmentTransitions reports as in effect to targetViews. With overlayViews set, it retargets
 * transitionTarget, if any, from overlayViews to the shared view alone, then reduces overlayViews
 * to just the shared view.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class SharedElementTransition implements Runnable {
  public final Object pendingState;
  public final TransitionAdapter transitionImpl;
  public final View sharedView;
  public final Fragment fragment;
  public final ArrayList sharedViews;
  public final ArrayList targetViews;
  public final ArrayList overlayViews;
  public final Object transitionTarget;

  public SharedElementTransition(Object pendingState,
                                 TransitionAdapter transitionImpl,
                                 View sharedView,
                                 Fragment fragment,
                                 ArrayList sharedViews,
                                 ArrayList targetViews,
                                 ArrayList overlayViews,
                                 Object transitionTarget) {
    this.pendingState = pendingState;
    this.transitionImpl = transitionImpl;
    this.sharedView = sharedView;
    this.fragment = fragment;
    this.sharedViews = sharedViews;
    this.targetViews = targetViews;
    this.overlayViews = overlayViews;
    this.transitionTarget = transitionTarget;
  }

  @Override
  public void run() {
    // Placeholder removal and effective views apply only when pendingState exists. targetViews is
    // extended, not replaced.
    if (pendingState != null) {
      ArrayList<View> placeholderViews = new ArrayList<>();
      placeholderViews.add(sharedView);
      transitionImpl.replaceTargets(pendingState, placeholderViews, new ArrayList<View>());
      // The in-effect views are gathered after the shared view's replacement in pendingState.
      ArrayList<View> transitionViews = FragmentTransitions.getInEffectiveViews(transitionImpl,
        pendingState, fragment, sharedViews, sharedView);
      targetViews.addAll(transitionViews);
    }

    // When transitionTarget is null, overlayViews is still reset to the shared view alone.
    if (overlayViews != null) {
      if (transitionTarget != null) {
        ArrayList<View> tempViews = new ArrayList<>();
        tempViews.add(sharedView);
        transitionImpl.replaceTargets(transitionTarget, overlayViews, tempViews);
      }

      // overlayViews is cleared only after replaceTargets has used it as the list of targets to
      // replace, because clearing it first would leave nothing to replace.
      overlayViews.clear();
      overlayViews.add(sharedView);
    }
  }
}
