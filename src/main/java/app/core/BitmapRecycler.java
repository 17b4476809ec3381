/*
 * Turns a drawable into a bitmap when possible and releases that bitmap to the LruMemoryCache
 * given at construction; the result is Unit either way.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import kotlin.Unit;

/**
 * Hands the bitmap of a drawable to the reference counter.
 */
public final class BitmapRecycler extends RecyclingTarget {
  public final LruMemoryCache referenceCounter;

  @Override
  public Object transform(Drawable drawable, boolean z, Transition2 transition2, Continuation2<? super Unit> continuation2) {
    Bitmap c = ImageExtensions.toBitmapOrNull(drawable);
    // Drawables that yield no bitmap release nothing.
    if (c != null) {
      getReferenceCounter().release(c);
      return Unit.INSTANCE;
    }
    return Unit.INSTANCE;
  }

  public BitmapRecycler(LruMemoryCache referenceCounter) {
    super(null);
    this.referenceCounter = referenceCounter;
  }

  public LruMemoryCache getReferenceCounter() {
    return this.referenceCounter;
  }
}
