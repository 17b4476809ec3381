/*
 * Holds the shared settings and computed state of a chart axis: drawing flags, label settings, the
 * computed entry values and the axis bounds. computeRange turns data bounds into the final
 * minimum, maximum and range, applying padding unless custom bounds are set. The label helpers
 * format mEntries through a formatter that is rebuilt whenever the decimal count changes.
 */
package app.core;

import com.github.mikephil.charting.components.LimitLine;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ChartComponent {
    public AxisValueFormatter formatter;
    public List<LimitLine> mLimitLines;

    public int mGridColor = -7829368;

    public float mGridLineWidth = 1.0f;

    public int mAxisLineColor = -7829368;

    public float mAxisLineWidth = 1.0f;
    public float[] mEntries = new float[0];
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount = 0;
    public int mDecimals = 0;
    public int mLabelCount = 6;

    public float mLabelWidth = 1.0f;

    public boolean mDrawLimitLinesBehindData = false;

    public boolean mDrawGridLines = true;

    public boolean mDrawAxisLine = true;

    public boolean mDrawLabels = true;

    public boolean mCenterAxisLabels = false;

    public float mSpaceMin = 0.0f;

    public float mSpaceMax = 0.0f;

    public boolean mCustomAxisMin = false;

    public boolean mCustomAxisMax = false;

    public float mAxisMaximum = 0.0f;

    public float mAxisMinimum = 0.0f;

    public float mAxisRange = 0.0f;

    public AxisBase() {
        // Text size and both offsets are given in dp and converted to pixels, so they scale with
        // screen density.
        this.textSize = ChartUtils.convertDpToPixel(10.0f);
        this.xOffset = ChartUtils.convertDpToPixel(5.0f);
        this.yOffset = ChartUtils.convertDpToPixel(5.0f);
        this.mLimitLines = new ArrayList();
    }

    // Widens an empty range by one unit on each side so the axis never collapses.
    public void computeRange(float min, float max) {
        boolean customAxisMin = this.mCustomAxisMin;
        // A custom bound uses its stored value as is and skips padding on that side; e.g. data
        // 2..10 with mSpaceMin 1, mSpaceMax 0.5 and no custom bounds gives an axis of 1..10.5 with
        // range 9.5.
        float axisMin = customAxisMin ? this.mAxisMinimum : min - this.mSpaceMin;
        boolean customAxisMax = this.mCustomAxisMax;
        float axisMax = customAxisMax ? this.mAxisMaximum : max + this.mSpaceMax;
        if (Math.abs(axisMax - axisMin) == 0.0f) {
            axisMax += 1.0f;
            axisMin -= 1.0f;
        }
        this.mAxisMinimum = axisMin;
        this.mAxisMaximum = axisMax;
        this.mAxisRange = Math.abs(axisMax - axisMin);
    }

    public String getFormattedLabel(int index) {
        // Any index outside mEntries, including every index when it is empty, yields an empty
        // string instead of throwing.
        return (index < 0 || index >= this.mEntries.length) ? "" : getValueFormatter().format(this.mEntries[index], this);
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < this.mEntries.length; i++) {
            String text = getFormattedLabel(i);
            // Only a strictly longer text replaces the current one, so ties keep the earlier
            // label; with no entries the result stays empty.
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public AxisValueFormatter getValueFormatter() {
        AxisValueFormatter current = this.formatter;
        // A formatter of another type set on the field is kept; only a missing one, or a default
        // one whose digit count no longer matches mDecimals, is replaced.
        if (current == null || ((current instanceof DefaultAxisValueFormatter) && ((DefaultAxisValueFormatter) current).digits != this.mDecimals)) {
            this.formatter = new DefaultAxisValueFormatter(this.mDecimals);
        }
        return this.formatter;
    }

    public boolean isCenterAxisLabelsEnabled() {
        // Centring is reported only when requested and at least one entry has been computed.
        return this.mCenterAxisLabels && this.mEntryCount > 0;
    }
}
