/*
 * Wraps a Drawable as a resource whose class is the drawable's runtime class and whose size is
 * estimated from its intrinsic dimensions; recycle does nothing.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    // Estimated as four bytes per pixel, at least one
    @Override
    public int getSize() {
        // For example, 100 by 50 gives 20000, and a negative product falls back to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {}
}
