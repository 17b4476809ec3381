package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served): a value axis, on the chart's left or right.
 */
public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Which side's axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
