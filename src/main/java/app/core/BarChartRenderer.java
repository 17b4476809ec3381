/*
 * Bar chart renderer that fills each bar with a vertical gradient and rounded corners, and draws
 * highlighted bars with their own gradient. drawDataSet converts each data set into pixel
 * rectangles through the chart's transformer and draws only the bars within the view port.
 * drawHighlighted rebuilds the rectangle of each highlighted entry, records where the highlight
 * marker goes, then paints over the bar. Both methods reuse the paints and bar rectangle kept by
 * the base renderer.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class BarChartRenderer extends BarRenderer {
   /**
    * Scratch rectangle reused for every bar so drawing allocates no rectangle per bar.
    */
   public final RectF barRect = new RectF();
   public final int barGradientStart = Color.parseColor("#58B9EA");
   public final int barGradientEnd = Color.parseColor("#308FBF");
   public final int highlightGradientStart = Color.parseColor("#629DD9");
   public final int highlightGradientEnd = Color.parseColor("#204A80");
   /**
    * Corner radius of 5 dp converted to pixels once, when the renderer is built, and used for both
    * normal and highlighted bars.
    */
   public final float cornerRadius = Utils.convertDpToPixel(5.0F);

   public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
      super(chart, animator, viewPortHandler);
   }

   @Override
   public void drawHighlighted(Canvas c, Highlight[] indices) {
      BarData barData = this.mChart.getBarData();

      // Each highlight is handled on its own; a missing data set or one with highlighting turned
      // off is skipped.
      for (Highlight highlight : indices) {
         BarDataSet dataSet = barData.getDataSetByIndex(highlight.getDataSetIndex());
         if (dataSet != null && dataSet.isHighlightEnabled()) {
            BarEntry e = dataSet.getEntryForXValue(highlight.getX(), highlight.getY());
            if (isInBoundsX(e, dataSet)) {
               Transformer transformer = this.mChart.getTransformer(dataSet.getAxisDependency());
               // Builds mBarRect in pixels for a bar centred on the entry's x, running from the
               // entry's y value down to 0, half the bar width on each side; with a bar width of
               // 0.8 and x = 3, it spans 2.6 to 3.4 before the transform.
               prepareBarHighlight(e.getX(), e.getY(), 0.0F, barData.getBarWidth() / 2.0F, transformer);
               RectF highlightRect = this.mBarRect;
               float centerX = highlightRect.centerX();
               float top = highlightRect.top;
               // Records the top centre of the bar as the point where the highlight is drawn, for
               // use by markers.
               highlight.setDraw(centerX, top);
               this.mHighlightPaint.setAlpha(255);
               RectF rect = this.mBarRect;
               float left = rect.left;
               // The gradient runs top to bottom along the bar's left edge, so its colour changes
               // only vertically.
               this.mHighlightPaint.setShader(new LinearGradient(left, rect.top, left, rect.bottom, this.highlightGradientStart, this.highlightGradientEnd, Shader.TileMode.CLAMP));
               c.drawRoundRect(this.mBarRect, this.cornerRadius, this.cornerRadius, this.mHighlightPaint);
            }
         }
      }
   }

   @Override
   public void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
      Transformer transformer = this.mChart.getTransformer(dataSet.getAxisDependency());
      this.mBarBorderPaint.setColor(dataSet.getBarBorderColor());
      this.mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
      boolean drawBorder = dataSet.getBarBorderWidth() > 0.0F;
      BarBuffer buffer = mBarBuffers[index];
      // Phases are fixed at 1, so bars are drawn at full size whatever the chart animator's phase
      // is.
      buffer.setPhases(1.0F, 1.0F);
      buffer.setInverted(this.mChart.isInverted(dataSet.getAxisDependency()));
      BarData barData = this.mChart.getBarData();
      buffer.setBarWidth(barData.getBarWidth());
      // feed fills buffer.buffer with chart-space rectangles, which pointValuesToPixel then
      // converts in place to screen pixels.
      buffer.feed(dataSet);
      transformer.pointValuesToPixel(buffer.buffer);
      boolean isSingleColor = dataSet.getColors().size() == 1;
      if (isSingleColor) {
         this.mRenderPaint.setColor(dataSet.getColor());
      }

      // each bar occupies four values: left, top, right, bottom
      for (int j = 0; j < buffer.size(); j += 4) {
         // A bar is drawn only if its right edge (j + 2) has reached the view port's left side;
         // bars further left are skipped.
         if (this.mViewPortHandler.isLeftReached(buffer.buffer[j + 2])) {
            // bars are ordered left to right, so the rest are off screen too
            if (!this.mViewPortHandler.isRightReached(buffer.buffer[j])) {
               return;
            }

            if (!isSingleColor) {
               // j / 4 is the bar's index: for j = 8 the third bar takes colour index 2.
               this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            float[] points = buffer.buffer;
            // A fresh gradient from the bar's top (j + 1) to its bottom (j + 3) is set on every
            // bar, so each bar shows the full colour range whatever its height.
            this.mRenderPaint.setShader(new LinearGradient(points[j], points[j + 1], points[j], points[j + 3], this.barGradientStart, this.barGradientEnd, Shader.TileMode.CLAMP));
            this.barRect.set(points[j], points[j + 1], points[j + 2], points[j + 3]);
            c.drawRoundRect(this.barRect, this.cornerRadius, this.cornerRadius, this.mRenderPaint);
            if (drawBorder) {
               // The border is drawn as a plain rectangle over the same bounds as the rounded
               // fill.
               c.drawRect(points[j], points[j + 1], points[j + 2], points[j + 3], this.mBarBorderPaint);
            }
         }
      }
   }
}
