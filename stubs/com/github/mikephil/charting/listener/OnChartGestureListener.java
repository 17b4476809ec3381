package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Stand-in for MPAndroidChart's OnChartGestureListener (not served): told when a touch gesture on
 * the chart starts and ends.
 */
public interface OnChartGestureListener {
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
}
