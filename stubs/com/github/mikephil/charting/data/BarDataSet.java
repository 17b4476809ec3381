package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (not served): holds the bars a chart is given, with
 * their label, colours and border.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean highlightEnabled = true;
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth = 0f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<BarEntry> getValues() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getEntryIndex(Entry entry) {
        return entries.indexOf(entry);
    }

    /** The bar at x, or the bar whose x is closest to it; closestToY is not needed for bars. */
    public BarEntry getEntryForXValue(float x, float closestToY) {
        // A linear scan that keeps the first of equally close entries and gives null on an empty
        // list; the library binary-searches entries it expects sorted by x.
        BarEntry closest = null;
        for (BarEntry entry : entries) {
            if (closest == null || Math.abs(entry.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = entry;
            }
        }
        return closest;
    }

    public String getLabel() {
        return label;
    }

    public YAxis.AxisDependency getAxisDependency() {
        // Fixed at LEFT, whereas the library returns the dependency set on the data set, LEFT by
        // default.
        return YAxis.AxisDependency.LEFT;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public String toString() {
        return "BarDataSet, label: " + label + ", entries: " + entries;
    }
}
