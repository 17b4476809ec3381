package app.core;

import android.graphics.Bitmap;

/**
 * A {@link TypedResource} of {@link Bitmap}.
 */
public interface BitmapResource extends TypedResource<Bitmap> {
}
