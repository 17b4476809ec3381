/*
 * Chart marker that draws a pin-shaped badge above the highlighted point, with the point's rounded
 * y value inside. refreshContent stores the value before each draw. draw builds the outline as a
 * tip at the local origin, a short neck and two half-oval arcs forming the rounded head. It then
 * translates to the point plus a small upward offset and fills, strokes and labels the shape.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import kotlin.math.MathKt;

public final class CounterBadge implements IMarker {
   public final float bottom;
   public final RectF leftArc;
   public final float leftInset;
   public final float leftX;
   public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * Lifts the whole badge 4dp so its tip sits just above the point.
    */
   public final MPPointF offset = new MPPointF(0.0F, Utils.convertDpToPixel(-4.0F));
   public final RectF rightArc;
   public final float rightInset;
   public final float rightX;
   public int value;
   public final float top;
   public final Path path;

   public CounterBadge() {
      this.fillPaint.setColor(-1);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.strokePaint.setColor(Color.parseColor("#308FBF"));
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(Utils.convertDpToPixel(3.0F));
      this.textPaint.setTextSize(Utils.convertDpToPixel(16.0F));
      this.textPaint.setColor(Color.parseColor("#308FBF"));
      // Local space has the tip at the origin and negative y upward: the head spans -36dp to -8dp
      // vertically and -24dp to 24dp horizontally, and the neck meets it at plus and minus 4dp.
      this.leftX = Utils.convertDpToPixel(-4.0F);
      this.rightX = Utils.convertDpToPixel(4.0F);
      this.leftInset = Utils.convertDpToPixel(-24.0F);
      this.top = Utils.convertDpToPixel(-36.0F);
      this.rightInset = Utils.convertDpToPixel(24.0F);
      this.bottom = Utils.convertDpToPixel(-8.0F);
      this.leftArc = new RectF(this.leftInset, this.top, 0.0F, this.bottom);
      this.rightArc = new RectF(0.0F, this.top, this.rightInset, this.bottom);
      this.path = new Path();
   }

   @Override
   public void draw(Canvas canvas, float x, float y) {
      MPPointF offset = this.offset;
      this.path.moveTo(0.0F, 0.0F);
      this.path.lineTo(this.leftX, this.bottom);
      // Starting at 90 degrees and sweeping 180 walks the left oval from its bottom round to its
      // top; the right arc then runs from its top down to its bottom.
      this.path.arcTo(this.leftArc, 90.0F, 180.0F, false);
      this.path.arcTo(this.rightArc, -90.0F, 180.0F, false);
      this.path.lineTo(this.rightX, this.bottom);
      this.path.lineTo(0.0F, 0.0F);
      this.path.close();
      // Save and restore keep the translation from leaking into later chart drawing.
      int saveCount = canvas.save();
      canvas.translate(x + offset.x, y + offset.y);
      // Fill comes first so the stroke outline is painted on top of it.
      canvas.drawPath(this.path, this.fillPaint);
      canvas.drawPath(this.path, this.strokePaint);
      float textWidth = this.textPaint.measureText(String.valueOf(this.value));
      float textSize = this.textPaint.getTextSize();
      // Centred by half the text width; the baseline sits half the text size below the head's
      // middle, lifted 2dp: with a 16dp size, 8 - 22 - 2 gives -16dp.
      canvas.drawText(String.valueOf(this.value), -textWidth / 2.0F, textSize / 2.0F + (this.top + this.bottom) / 2.0F - Utils.convertDpToPixel(2.0F), this.textPaint);
      canvas.restoreToCount(saveCount);
   }

   @Override
   public void refreshContent(Entry entry, Highlight highlight) {
      this.value = MathKt.roundToInt(entry.getY());
   }
}
