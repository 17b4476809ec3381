/*
 * Scales content uniformly by the smaller of minSide and maxSide and moves it to the bottom-right
 * corner of rect, rounding the offsets to whole pixels.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

public class FitEndScaleType
   extends ScaleMatrixTransform {

   public static final MatrixTransform FIT_END2 = new FitEndScaleType();

   @Override
   public void applyScale(Matrix matrix, Rect rect, int intrinsicWidth, int intrinsicHeight, float scaleX, float scaleY, float minSide, float maxSide) {
      float scale = Math.min(minSide, maxSide);
      float left = rect.left;
      int width = rect.width();
      // Example: a rect from 0 to 200 wide, intrinsic width 100 and scale 1.5 give a left offset
      // of 200 - 150 + 0 = 50.
      float right = width - intrinsicWidth * scale + left;
      float top = rect.top;
      int height = rect.height();
      float bottom = (height - intrinsicHeight * scale) + top;
      matrix.setScale(scale, scale);
      matrix.postTranslate((int)(right + 0.5f), (int)(bottom + 0.5f));
   }


   @Override
   public String toString() {
      return "fit_end";
   }
}
