package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the drawable builder library the code names app.core.Builder: builds a GradientDrawable from the
 * shape, size and stroke set on its properties.
 */
public final class Builder {
   public final Properties properties = new Properties();

   public Drawable build() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(this.properties.shape);
      drawable.setSize(this.properties.width, this.properties.height);
      drawable.setStroke(this.properties.strokeWidth, this.properties.strokeColor);
      return drawable;
   }

   /** What build() draws; shape takes GradientDrawable's shape constants. */
   public static final class Properties {
      public int shape;
      public int width;
      public int height;
      public int strokeColor;
      public int strokeWidth;
   }
}
