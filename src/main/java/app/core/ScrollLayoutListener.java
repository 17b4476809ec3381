/*
 * On each layout change of the view it is attached to, looks up the fragment's title and scroll
 * views and sets the scroll view's top padding to the title's bottom edge.
 */
package app.core;

import android.view.View;
import android.widget.ScrollView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.stats.StatisticsFragment;

/**
 * Keeps the statistics content below the title bar: the scroll view's top padding follows the
 * title's bottom edge.
 */
public final class ScrollLayoutListener implements View.OnLayoutChangeListener {
    public final StatisticsFragment fragment;

    public ScrollLayoutListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View title = fragment.findChildView(R.id.titleLo);
        ScrollView scroll = (ScrollView) fragment.findChildView(R.id.scrollLo);
        // Nothing happens when either view is missing or the padding already matches. For example,
        // a title bottom of 120 and a padding of 0 set the padding to 120, and the next pass sees
        // 120 and stops.
        if (title != null && scroll != null && scroll.getPaddingTop() != title.getBottom()) {
            scroll.setPadding(scroll.getPaddingLeft(), title.getBottom(), scroll.getPaddingRight(), scroll.getPaddingBottom());
        }
    }
}
