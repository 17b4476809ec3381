/*
 * Base for actions that run over a fixed duration: advance adds each delta to elapsed, calls
 * onStart once, turns elapsed time into a percent, eases it and hands it to onProgress, returning
 * true once finished.
 */
package app.core;

public abstract class TimedAnimation extends BaseAction {
   public float duration;
   public float elapsed;
   public Easing interpolator;
   public boolean started;
   public boolean finished;

   @Override
   public void reset() {
      super.reset();
      // Reset drops the easing, so a reused animation needs a new interpolator.
      this.interpolator = null;
   }

   public abstract void onProgress(float percent);

   public abstract void onStart();

   @Override
   public boolean advance(float delta) {
      if (this.finished) {
         return true;
      }

      // Clear the pool reference while running and restore it afterwards.
      ObjectPool pool = this.pool;
      this.pool = null;
      try {
         if (!this.started) {
            this.onStart();
            this.started = true;
         }

         // Duration 2, elapsed 0.5 and delta 0.5 give percent 0.5 before easing; a duration of 0
         // finishes on the first call.
         float time = this.elapsed + delta;
         this.elapsed = time;
         this.finished = time >= this.duration;
         float percent;
         if (this.finished) {
            // The final step reports exactly 1 without easing, so elapsed time past the duration
            // is never passed on.
            percent = 1.0F;
         } else {
            percent = time / this.duration;
            Easing interpolator = this.interpolator;
            if (interpolator != null) {
               percent = interpolator.apply(percent);
            }
         }

         this.onProgress(percent);
         return this.finished;
      } finally {
         // Runs even if a callback throws, so the pool is always restored.
         this.pool = pool;
      }
   }

   @Override
   public void restart() {
      // Rewinds timing only; duration and interpolator stay as set.
      this.elapsed = 0.0F;
      this.started = false;
      this.finished = false;
   }
}
