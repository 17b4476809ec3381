/*
 * Reacts only to the start and end of chart gestures. Touch interception is turned off for the
 * whole gesture and given back when it ends, so the enclosing scroll view does not take over a
 * drag that began on the chart.
 */
package app.core;

import android.view.MotionEvent;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.stats.StatisticsFragment;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * While a finger is on the chart, the statistics screen's scroll view leaves the touch to it.
 */
public final class ChartGestureHandler implements OnChartGestureListener {
    public final StatisticsFragment fragment;

    public ChartGestureHandler(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // The request travels from the chart's parent up through its ancestors, so a scroll view
        // above the chart stops stealing the drag.
        fragment.findChildView(R.id.chart).getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Interception is restored when the gesture ends, so the scroll view can handle later
        // drags again.
        fragment.findChildView(R.id.chart).getParent().requestDisallowInterceptTouchEvent(false);
    }
}
