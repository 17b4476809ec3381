package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Centers the content inside the bounds, scaling it down to fit but never
 * scaling it up.
 */
public class CenterInside extends ScaleMatrixTransform {
    /** A {@link MatrixTransform} that implements {@link CenterInside}. */
  public static final MatrixTransform CENTER_INSIDE = new CenterInside();

  @Override
  public void applyScale(Matrix matrix, Rect bounds, int outWidth, int outHeight, float focalX,
      float focalY, float scaleX, float scaleY) {
    float scale = Math.min(scaleX, scaleY);
    // Capping at 1 leaves smaller content at its own size instead of enlarging it.
    scale = Math.min(scale, 1.0f);
    // Half the leftover space goes on each side: bounds width 100 and output 80 at scale 1 give tx
    // = left + 10.
    float tx = bounds.left + (bounds.width() - outWidth * scale) * 0.5f;
    float ty = bounds.top + (bounds.height() - outHeight * scale) * 0.5f;
    matrix.setScale(scale, scale);
    // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel; 10.5
    // becomes 11.
    matrix.postTranslate((int) (tx + 0.5f), (int) (ty + 0.5f));
  }

  @Override
  public String toString() {
    return "center_inside";
  }
}
