/*
 * Function object that takes a Boolean and acts on the WaterBallScene in target. Kind 0 animates
 * the scene's tint actor toward Palette.enabledColor for true or Palette.disabledColor for false.
 * Kind 1 copies the flag into every water ball of the scene's map and calls update() on each ball.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DateTimeVisibilityToggle extends Lambda<Unit> implements Function1<Boolean, Unit> {
   // Selects which of the two handlers runs.
   public final int kind;
   public final Object target;

   public DateTimeVisibilityToggle(int kind, Object target) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Unit invoke(Boolean value) {
      Unit unit = Unit.a;
      int kind = this.kind;
      switch (kind) {
         case 0: {
            Boolean it = value;
            GameActor actor = ((WaterBallScene)this.target).tintTarget;
            boolean booleanValue = it;
            Color color;
            if (booleanValue) {
               color = Palette.enabledColor;
            } else {
               color = Palette.disabledColor;
            }

            // The ColorAction is taken from the pool for its class, and the pool is stored on the
            // action before the colour and the 0.3 value are set and the action is attached.
            Pool pool = Pools.c(ColorAction.class);
            SceneAction action = (SceneAction)pool.d();
            action.c = pool;
            ColorAction colorAction = (ColorAction)action;
            colorAction.n.f(color);
            colorAction.d = 0.3F;
            colorAction.f = null;
            actor.addAction(colorAction);
            return unit;
         }
         case 1: {
            Boolean isDateTimeVisible = value;
            Iterable iterable = ((WaterBallScene)this.target).waterBallMap.values();
            for (WaterBall ball : (Iterable<WaterBall>)iterable) {
               ball.isDateTimeVisible = isDateTimeVisible;
               ball.update();
            }
            return unit;
         }
         default:
            // Any kind other than 0 or 1 ends here, and throw null raises a NullPointerException.
            throw null;
      }
   }
}
