/*
 * Reserves spaceHeight pixels below each tag row and paints that gap in one solid colour.
 * getItemOffsets makes the room and onDraw fills it, so both rely on the same spaceHeight and
 * paint.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.feature.tag.TagListFragment;

/**
 * Draws a divider of the given height and colour under every row of the tag list.
 */
public final class TagListItemDecoration extends RecyclerView.ItemDecoration {
   public final TagListFragment fragment;
   public final Context context;
   public final int spaceHeight;
   public final Paint paint = new Paint();

   public TagListItemDecoration(TagListFragment fragment, Context context, int spaceHeight, int color) {
      this.fragment = fragment;
      this.context = context;
      this.spaceHeight = spaceHeight;
      this.paint.setColor(color);
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Only the bottom inset is set, so a spaceHeight of 8 leaves an 8-pixel gap under each row
      // and none above or beside it.
      outRect.set(0, 0, 0, this.spaceHeight);
   }

   @Override
   public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      for (int i = 0; i < parent.getChildCount(); i++) {
         View child = parent.getChildAt(i);
         // The rectangle runs across the list's width inside its padding, from the child's bottom
         // edge down by spaceHeight, which is exactly the gap reserved in getItemOffsets.
         canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + this.spaceHeight, this.paint);
      }
   }
}
