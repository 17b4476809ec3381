/*
 * Replaces the chart's default touch handling with a simple tap-or-drag classifier. A down event
 * records the start point and resets mLastGesture, a move far enough away turns the gesture into
 * DRAG, and up or cancel turns a gesture that never moved that far into SINGLE_TAP. startAction
 * and endAction report the start and end to the chart's gesture listener, such as
 * ChartGestureHandler.
 */
package app.core;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.fensalix.waterapp.feature.stats.StatisticsFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * The statistics chart's touch listener: a touch starts a gesture, a move past the drag distance
 * makes it a drag, lifting the finger ends it (a tap when it never moved that far).
 */
public final class ChartTouchHandler extends ChartTouchListener {
    public final StatisticsFragment fragment;
    public final Matrix matrix;
    public final float dragTriggerDistance;
    public float startX;
    public float startY;

    public ChartTouchHandler(StatisticsFragment fragment, BarChart chart, Matrix matrix, float dragTriggerDistance) {
        super(chart);
        this.fragment = fragment;
        this.matrix = matrix;
        this.dragTriggerDistance = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                mLastGesture = ChartGesture.NONE;
                startAction(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not from the previous move. With a
                // trigger of 10, an offset of (6, 8) is exactly 10 and is not a drag, while (6, 9)
                // gives about 10.8 and is. Once DRAG is set, it stays set until the finger lifts.
                if (Math.hypot(event.getX() - startX, event.getY() - startY) > dragTriggerDistance) {
                    mLastGesture = ChartGesture.DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is classified like an up, so a cancelled touch that never moved also counts
            // as a tap.
            case MotionEvent.ACTION_CANCEL:
                if (mLastGesture == ChartGesture.NONE) {
                    mLastGesture = ChartGesture.SINGLE_TAP;
                }
                endAction(event);
                break;
            default:
                break;
        }
        // Returning true claims every event, the down included, so the later moves and the up keep
        // coming to this listener.
        return true;
    }
}
