/*
 * Draws one bitmap scaled so its height fills the view, then slides it left by a fraction of the
 * width that overflows the view. Each setter stores its value and invalidates, so the next onDraw
 * rebuilds the shared matrix from the current bitmap, view size and offset.
 */
package com.fensalix.waterapp.feature.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/** View that draws a bitmap scaled to its height and shifted horizontally by a parallax offset. */
public final class ParallaxView extends View {
  /**
   * Reused on every draw; setScale in onDraw resets it, so no transform carries over between
   * frames.
   */
  public final Matrix matrix = new Matrix();

  public Bitmap bitmap;
  public float parallaxOffsetXPercentage;

  public final Bitmap getBitmap() {
    return this.bitmap;
  }

  public final float getParallaxOffsetXPercentage() {
    return parallaxOffsetXPercentage;
  }

  public final void setBitmap(Bitmap value) {
    this.bitmap = value;
    invalidate();
  }

  public final void setParallaxOffsetXPercentage(float value) {
    this.parallaxOffsetXPercentage = value;
    invalidate();
  }

  private final int getBitmapWidth() {
    Bitmap current = this.bitmap;
    return current != null ? current.getWidth() : 0;
  }

  private final float getScaleFactor() {
    if (bitmap == null) {
      return 1.0F;
    }

    return getHeight() / (float) bitmap.getHeight();
  }

  @Override
  public void onDraw(Canvas canvas) {
    final Bitmap b = bitmap;
    if (b == null) {
      return;
    }

    final Matrix m = matrix;
    m.setScale(getScaleFactor(), getScaleFactor());
    final float offset = -parallaxOffsetXPercentage;
    // Example: a 1000x500 bitmap in a 400x800 view gives scale 1.6, scaled width 1600 and overflow
    // 1200; offset 0 keeps the left edges aligned, 0.5 moves it left 600 px, and 1 lines up the
    // right edges.
    m.postTranslate(
        ((float) getBitmapWidth() * this.getScaleFactor() - (float) this.getWidth()) * offset,
        0.0F);
    canvas.drawBitmap(b, m, null);

    super.onDraw(canvas);
  }

  public ParallaxView(Context ctx, AttributeSet attributeSet) {
    super(ctx, attributeSet);
  }
}
