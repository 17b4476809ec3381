/*
 * Read contract for one chart data set, generic over its entry type. It exposes the x and y value
 * range, styling such as color, line width, dash effect, circles and legend form, and the axis the
 * set is plotted against. It also exposes visibility and value-drawing flags, and lookups that
 * find entries by x value, x position or index. The value formatter has both a getter and a
 * setter, and setMinMax lets callers overwrite the range.
 */
package app.core;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public interface ChartDataSetApi<T extends ChartEntry> {
    public float getXMin();

    public float getXMax();

    float getYMax();

    float getYMin();

    public Typeface getTypeface();

    public YAxis.AxisDependency getAxisDependency();

    public DataSetMode getMode();

    public int getColor();

    public boolean isHighlightEnabled();

    public DashPathEffect getDashPathEffect();

    public boolean isDashed();

    public boolean isDrawCircles();

    public float getLineWidth();

    public float getCircleRadius();

    public float getFormLineWidth();

    int getEntryCount(int i);

    List<Integer> getColors();

    public String getLabel();

    ChartValueFormatter getValueFormatter();

    void setValueFormatter(ChartValueFormatter formatter);

    public boolean isVisible();

    public List<T> getEntriesForX(float xValue);

    public int getEntryIndex(T e);

    public T getEntryForXValue(float xValue, float least, DataSet.Rounding rounding);

    public T getEntryForXPosition(float xPos, float least);

    public T getEntryForIndex(int index);

    public boolean isDrawValues();

    public int getIndexForEntry(int index);

    public Legend.LegendForm getLegendForm();

    public int getHighlightLineWidth();

    public void setMinMax(float min, float max);
}
