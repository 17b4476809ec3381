/*
 * Strategy for filling a matrix that places content of a given width and height inside a target
 * rect, with one constant for each supported scale type. apply also receives a focus point given
 * as two floats.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface MatrixTransform {
  MatrixTransform FIT_XY = FitXyTransform.INSTANCE;

  MatrixTransform FIT_START = FitStartTransform.INSTANCE;

  MatrixTransform FIT_CENTER = FitCenterTransform.INSTANCE;

  MatrixTransform FIT_END = FitEndTransform.INSTANCE;

  MatrixTransform CENTER = CenterTransform.INSTANCE;

  MatrixTransform CENTER_CROP = CenterCropTransform.INSTANCE;

  MatrixTransform CENTER_INSIDE = CenterInsideTransform.INSTANCE;

  MatrixTransform FOCUS_CROP = FocusCropTransform.INSTANCE;

  MatrixTransform FIT_BOTTOM_START = FitBottomStartTransform.INSTANCE;

  Matrix apply(Matrix matrix,
               Rect rect,
               int width,
               int height,
               float focusX,
               float focusY);
}
