package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Stand-in for MPAndroidChart's ChartTouchListener (not served): a chart's touch listener that
 * keeps the last gesture and reports a gesture's start and end to the chart's gesture listener.
 */
public abstract class ChartTouchListener implements View.OnTouchListener {
    protected final BarChart mChart;
    protected ChartGesture mLastGesture = ChartGesture.NONE;

    public ChartTouchListener(BarChart chart) {
        mChart = chart;
    }

    public void startAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureStart(me, mLastGesture);
        }
    }

    public void endAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureEnd(me, mLastGesture);
        }
    }

    /** The gestures a chart tells apart. */
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
