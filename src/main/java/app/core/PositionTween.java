/*
 * Tween that moves the target actor from the position read in onStart to endX and endY as progress
 * runs.
 */
package app.core;

public class PositionTween extends TimedAnimation {
   public float endX;
   public float endY;
   public float startX;
   public float startY;

   public PositionTween() {
   }

   @Override
   public void onStart() {
      Actor actor = this.target;
      this.startX = actor.x;
      this.startY = actor.y;
   }

   @Override
   public void onProgress(float f) {
      Actor actor = this.target;
      float start = this.startX;
      float x = StringHelper.lerpScaled(this.endX, start, f, start);
      // Y is interpolated linearly: with startY 10, endY 30 and progress 0.5, the actor moves to y
      // = 20.
      start = this.startY;
      actor.setPosition(x, (this.endY - start) * f + start);
   }
}
