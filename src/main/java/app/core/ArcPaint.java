/*
 * Hands its Paint and PaintConfig straight to BasePainter and adds nothing.
 */
package app.core;

import android.graphics.Paint;

public class ArcPaint extends BasePainter {
   public ArcPaint(Paint paint, PaintConfig config) {
      super(paint, config);
   }
}
