/*
 * Supplies a non-clipping path holding the largest circle centred in a width-by-height box; the
 * constructor ignores its argument.
 */
package app.core;

import android.graphics.Path;

import com.github.florent37.shapeofview.shapes.CircleView;

public class CircleShapeProvider implements ShapeProvider {

    public CircleShapeProvider(CircleView target) {
    }

    @Override
    public boolean isClipping() {
        return false;
    }

    @Override
    public Path createPath(int width, int height) {
        final Path path = new Path();

        float centerX = width / 2f;
        float centerY = height / 2f;
        // Half the smaller side, e.g. 200 by 100 gives centre (100,50) and radius 50.
        float radius = Math.min(centerX, centerY);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);

        return path;
    }
}
