/*
 * A GridView that, after setExpanded(true), measures itself to the full height of its content
 * instead of the height its parent offers, and writes that height into its layout params.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public final class ExpandableGridView extends GridView {

    public boolean expanded;

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ExpandableGridView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaults) {
        // Bits in defaults swap arguments for defaults: bit 2 passes a null AttributeSet and bit 4
        // a zero style, so defaults = 6 calls super(context, null, 0).
        super(context, (defaults & 2) != 0 ? null : attributeSet, (defaults & 4) != 0 ? 0 : defStyleAttr);
        int attrsDefault = defaults & 2;
    }

    // When expanded, measure against the largest possible height so every row is laid out.
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.expanded) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(16777215, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = this.getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
