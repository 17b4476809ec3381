/*
 * Listener that calls its owning Transition's finish method when an animation ends, then removes
 * itself from that animator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {
   public final Transition owner;

   public AnimationEndListener(Transition owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.owner.finish();
      animator.removeListener(this);
   }
}
