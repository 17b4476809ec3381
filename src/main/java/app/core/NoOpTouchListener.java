/*
 * Ignores its argument and returns false for every touch, leaving each event unconsumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements View.OnTouchListener {

   public NoOpTouchListener( TouchHost ticClient ) {
   }

   @Override
   public boolean onTouch( View view, MotionEvent event ) {
      return false;
   }

}
