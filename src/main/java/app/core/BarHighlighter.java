/*
 * Supplies bar-chart highlights: it keeps the base class's pick for a touch point but, for stacked
 * data sets, drops it when no entry exists at the touched chart value, and measures closeness by
 * horizontal gap only.
 */
package app.core;

import com.github.mikephil.charting.components.YAxis;

public class BarHighlighter extends ChartHighlighter<BarChart2> {
    public BarHighlighter(BarChart2 chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight high = super.getHighlight(x, y);
        if (high == null) {
            return null;
        } else {
            // Converts the touch pixel into chart values through the left-axis transformer.
            PointD pos = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
            IBarDataSet set = chart.getBarData().getDataSetByIndex(high.dataSetIndex);
            if (set.isStacked()) {
                BarEntry entry = (BarEntry) set.getEntryForXValue((float) pos.x, (float) pos.y);
                if (entry == null) {
                    return null;
                }
            } else {
                PointD.PointDPool.recycleInstance(pos);
            }

            return high;
        }
    }

    @Override
    public BarData getChartData() {
        return chart.getBarData();
    }

    @Override
    public float getDistance(float x1, float y1, float x2, float y2) {
        // Vertical distance is ignored, so touches at (3,10) and (3,50) are both 0 away from a bar
        // at x=3.
        return Math.abs(x1 - x2);
    }
}
