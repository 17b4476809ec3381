/*
 * Draws a filled or stroked circle, depending on the paint, centred in the given bounds, using
 * either the stored radius or one derived from the bounds when the radius is -1.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class CircularShape extends Shape {
    public float radius;

    @Override
    public void draw(Canvas canvas, Paint paint, Rect bounds) {
        if (paint == null) {
            Intrinsics.throwParameterIsNullException("paint");
            throw null;
        }

        if (bounds == null) {
            Intrinsics.throwParameterIsNullException("bounds");
            throw null;
        }

        float x = bounds.exactCenterX();
        float y = bounds.exactCenterY();

        float radius = this.radius;

        // -1 means: half of the larger side of the bounds
        if (radius == -1.0F) {
            // For 100 by 60 bounds the larger side is 100, so the circle gets radius 50 and
            // touches the left and right edges.
            radius = bounds.width() > bounds.height() ? bounds.width() : bounds.height();
            radius /= 2.0F;
        }

        canvas.drawCircle(x, y, radius, paint);
    }

    public CircularShape(float radius) {

        this.radius = radius;
    }
}
