/*
 * Draws a wrapped nine-patch, clipping the canvas to a path first when shouldClip() is true and
 * drawing it unclipped otherwise.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;

public class ClippedNinePatchDrawable extends BaseNinePatchDrawable {

    public ClippedNinePatchDrawable(NinePatchDrawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Tracing.isTracing();
        if(! shouldClip()) {
            super.draw(canvas);
            Tracing.isTracing();
            return;
        }

        // Both run before clipPath is applied, so the canvas uses the refreshed path.
        updateClipPath();
        prepareClip();

        canvas.clipPath(clipPath);
        super.draw(canvas);
        Tracing.isTracing();
    }
}
