/*
 * Paint renderer that also keeps its own anti-aliased stroke paint, created in each instance
 * alongside the inherited paint and options.
 */
package app.core;

import android.graphics.Paint;

public class StrokeRenderer
  extends PaintRenderer
{
  public Paint strokePaint;
  
  public StrokeRenderer(Paint paint, RenderOptions options)
  {
    super(paint, options);
    this.strokePaint = new Paint();
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setAntiAlias(true);
  }
}
