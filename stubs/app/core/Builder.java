package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the drawable builder library the code names app.core.Builder: builds a GradientDrawable from the
 * shape, size, stroke and gradient set on its properties (the code names them properties or config).
 */
public final class Builder {
   public final DrawableConfig properties = new DrawableConfig();
   public final DrawableConfig config = this.properties;

   private static final GradientDrawable.Orientation[] ORIENTATIONS = {
         GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
         GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
         GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
         GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};

   public Drawable build() {
      DrawableConfig p = this.properties;
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(p.shape);
      drawable.setSize(p.width, p.height);
      drawable.setStroke(p.strokeWidth, p.strokeColor);
      if (p.enabled) {
         drawable.setGradientType(p.mode);
         drawable.setOrientation(ORIENTATIONS[(p.angle % 360 + 360) % 360 / 45]);
         drawable.setColors(new int[]{p.startColor, p.endColor});
      }
      return drawable;
   }
}
