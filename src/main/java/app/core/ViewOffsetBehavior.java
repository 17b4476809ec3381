/*
 * CoordinatorLayout behaviour that lays a child out normally and then re-applies an offset through
 * an OffsetHelper, created on the first layout and bound to that child. A nonzero pendingOffset is
 * applied as the top-and-bottom offset after layout and then cleared. getOffset reads back the
 * helper's top offset, or 0 before any layout.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public OffsetHelper viewOffsetHelper;
    public int pendingOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new OffsetHelper(child);
        }
        OffsetHelper helper = this.viewOffsetHelper;
        // The base position is captured after layoutChild, so it reflects this layout pass before
        // applyOffsets runs.
        helper.layoutTop = helper.view.getTop();
        helper.layoutLeft = helper.view.getLeft();
        this.viewOffsetHelper.applyOffsets();
        int offset = this.pendingOffset;
        if (offset != 0) {
            this.viewOffsetHelper.setTopAndBottomOffset(offset);
            this.pendingOffset = 0;
            return true;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public int getOffset() {
        OffsetHelper helper = this.viewOffsetHelper;
        return helper != null ? helper.offsetTop : 0;
    }
}
