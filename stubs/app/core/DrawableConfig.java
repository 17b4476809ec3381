package app.core;

/**
 * Stand-in for the properties of the drawable builder library (see Builder): shape takes GradientDrawable's shape
 * constants; when enabled, a gradient of type mode (GradientDrawable's gradient types) runs from startColor to
 * endColor at angle degrees (a multiple of 45, as android:angle: 270 is top to bottom); offset is not drawn.
 */
public final class DrawableConfig {
   public int shape;
   public int width;
   public int height;
   public int strokeColor;
   public int strokeWidth;
   public int mode;
   public boolean enabled;
   public int offset;
   public int angle;
   public int startColor;
   public int endColor;
}
