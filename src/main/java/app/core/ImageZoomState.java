/*
 * Holds zoom and pan state for a view's content and clamps a Matrix to it. updateMatrixValues
 * reads scale and translation from a matrix, clamps scale to the min/max fields and translation to
 * bounds set by the content size and overscroll, then writes the values back; transformMatrix
 * applies this through tempMatrix. The edge and gap checks compare contentRect with offsets or the
 * view size, so viewWidth and viewHeight must be set before setContentInsets.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ImageZoomState {
    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    public final Matrix tempMatrix = new Matrix();
    public RectF contentRect = new RectF();

    public float viewWidth = 0.0f;
    public float viewHeight = 0.0f;

    public float minScaleY = 1.0f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1.0f;
    public float maxScaleX = Float.MAX_VALUE;

    public float transX = 0.0f;
    public float transY = 0.0f;

    public float overscrollX = 0.0f;

    public float overscrollY = 0.0f;

    public Matrix matrix = new Matrix();

    public final float[] matrixValues = new float[9];

    /**
     * 當前內容的寛
     */
    public float getContentWidth() {
        return contentRect.width();
    }

    /**
     * 寬是否處於最小縮放
     */
    public boolean isScaleXFit() {
        // True only while scaleX is not above minScaleX and minScaleX is not above 1.
        return !(scaleX > minScaleX) && !(minScaleX > 1);
    }

    public boolean isScaleYFit() {
        return !(scaleY > minScaleY) && !(minScaleY > 1);
    }

    /**
     * 是否滾到內容的最下方
     */
    public boolean isBottomReached(float offset) {
        // The offset is cut to two decimals first: 123.456 becomes 12345 / 100 = 123.45.
        return contentRect.bottom >= (int) (offset * 100) / 100f;
    }

    /**
     * 是否滾到內容的最左方
     */
    public boolean isLeftReached(float offset) {
        // The left and right checks allow one unit of slack; the top and bottom checks allow none.
        return contentRect.left <= offset + 1;
    }

    /**
     * 是否滾到內容的最右方
     */
    public boolean isRightReached(float offset) {
        return contentRect.right >= (int) (offset * 100) / 100f - 1;
    }

    /**
     * 是否滾到內容的最上方
     */
    public boolean isTopReached(float offset) {
        return contentRect.top <= offset;
    }

    public boolean isHorizontallyInside(float offset) {
        return isLeftReached(offset) && isRightReached(offset);
    }

    public boolean isVerticallyInside(float offset) {
        return isTopReached(offset) && isBottomReached(offset);
    }

    public void updateMatrixValues(Matrix matrix, RectF contentRect) {
        matrix.getValues(matrixValues);
        transX = matrixValues[Matrix.MTRANS_X];
        scaleX = matrixValues[Matrix.MSCALE_X];
        transY = matrixValues[Matrix.MTRANS_Y];
        scaleY = matrixValues[Matrix.MSCALE_Y];

        float contentWidth;
        float contentHeight;
        // Scale is clamped before translation because the translation bounds are computed from it.
        scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
        if (contentRect != null) {
            contentWidth = contentRect.width();
            contentHeight = contentRect.height();
        } else {
            contentWidth = 0;
            contentHeight = 0;
        }
        // With width 100, scaleX 2 and no overscroll, transX is held in [-100, 0]; overscrollX
        // widens both ends.
        transX = Math.min(Math.max(transX, -contentWidth * (scaleX - 1) - overscrollX),
                overscrollX);
        // The vertical bounds run the other way: transY stays in [-overscrollY, contentHeight ×
        // (scaleY - 1) + overscrollY].
        transY = Math.max(Math.min(transY, contentHeight * (scaleY - 1) + overscrollY),
                -overscrollY);
        matrixValues[Matrix.MTRANS_X] = transX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = transY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;
        matrix.setValues(matrixValues);
    }

    /**
     * 與底部的間隙
     */
    public float getBottomGap() {
        return viewHeight - contentRect.bottom;
    }

    /**
     * 與右邊的間隙
     */
    public float getRightGap() {
        return viewWidth - contentRect.right;
    }

    public Matrix transformMatrix(Matrix matrix, View view, boolean forceInvalidate) {
        // Clamping runs on tempMatrix; the result is then copied into the caller's matrix, which
        // is also the return value.
        tempMatrix.set(matrix);
        updateMatrixValues(tempMatrix, contentRect);
        if (forceInvalidate) {
            view.invalidate();
        }
        matrix.set(tempMatrix);

        return matrix;
    }

    /**
     * 設置內部邊距
     */
    public void setContentInsets(float left, float top, float right, float bottom) {
        // The insets are subtracted from viewWidth and viewHeight as they stand when this is
        // called.
        contentRect.set(left, top, viewWidth - right, viewHeight - bottom);
    }
}
