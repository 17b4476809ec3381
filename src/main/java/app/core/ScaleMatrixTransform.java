/*
 * Works out per-axis ratios of the image bounds to the child size and hands them to a subclass's
 * applyScale, which edits the matrix in place.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

public abstract class ScaleMatrixTransform implements MatrixTransform {
    @Override
    public Matrix apply(Matrix matrix, Rect imageBounds, int childWidth, int childHeight, float focusX, float focusY) {
        // Float division: bounds 300×100 in a 200×50 child give scaleX 1.5 and scaleY 2.
        applyScale(matrix, imageBounds, childWidth, childHeight, focusX, focusY, (float) imageBounds.width() / childWidth, (float) imageBounds.height() / childHeight);
        return matrix;
    }

    public abstract void applyScale(Matrix matrix, Rect rect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY);
}
