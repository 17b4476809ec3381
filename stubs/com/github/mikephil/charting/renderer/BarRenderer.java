package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarRenderer (not served). The renderer is not rebuilt: it keeps
 * the chart, paints and bar buffers that subclasses use, and the chart calls no drawing.
 */
public class BarRenderer {
    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers = new BarBuffer[0];

    public BarRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    public void initBuffers() {
        BarData data = mChart.getBarData();
        int count = data == null ? 0 : data.getDataSetCount();
        mBarBuffers = new BarBuffer[count];
        for (int i = 0; i < count; i++) {
            // Four floats per entry, whereas the library also multiplies by the stack size for
            // stacked sets.
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    /**
     * Empty here, unlike the library, which fills a highlight rectangle for each highlighted bar.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
    }

    protected boolean isInBoundsX(Entry e, BarDataSet set) {
        return e != null && set.getEntryIndex(e) >= 0 && set.getEntryIndex(e) < set.getEntryCount() * mAnimator.getPhaseX();
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectValueToPixel(mBarRect);
    }
}
