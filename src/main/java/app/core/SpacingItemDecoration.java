/*
 * Reserves height pixels under every child through the item offsets, then paints that reserved
 * strip in onDraw, which runs before the children themselves are drawn.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of the given height and colour below each row of a list.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int height;
    public final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, int height, int color) {
        this.height = height;
        this.paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows get no extra space at the sides or top, and the
        // last row also gets a strip below it.
        outRect.set(0, 0, 0, this.height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the child's left to right edge and starts at its bottom; for
            // example, a child with bottom 200 and height 4 fills y 200 to 204.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + this.height, this.paint);
        }
    }
}
