/*
 * Runnable that captures three ints and a float at construction and, when run, forwards them
 * unchanged to the target dispatcher's listener through onEvent.
 */
package app.core;

public final class DeferredCall implements Runnable {
   public final EventCallbacks.Dispatcher target;
   public final int first;
   public final int second;
   public final int third;
   public final float fourth;

   public DeferredCall(EventCallbacks.Dispatcher target, int first, int second, int third, float fourth) {
      this.target = target;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void run() {
      this.target.listener.onEvent(this.first, this.second, this.third, this.fourth);
   }
}
