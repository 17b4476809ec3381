package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels through one
 * matrix, identity until a caller sets it.
 */
public class Transformer {
    public final Matrix matrix = new Matrix();

    public void pointValuesToPixel(float[] points) {
        matrix.mapPoints(points);
    }

    public void rectValueToPixel(RectF rect) {
        matrix.mapRect(rect);
    }
}
