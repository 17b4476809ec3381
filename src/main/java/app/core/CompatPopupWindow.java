/*
 * Popup window that, after the platform constructor runs, reads its own styled attributes to set
 * anchor overlap and the background drawable; the three overrides only forward to PopupWindow.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class CompatPopupWindow extends PopupWindow {
   public CompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.popupWindow, defStyleAttr, defStyleRes);
      // Overlap is set only when attribute index 2 is present, so an unset attribute leaves
      // whatever the super constructor chose.
      if (array.hasValue(2)) {
         CompatHelpers.setOverlapAnchor(this, array.getBoolean(2, false));
      }

      int resourceId;
      Drawable background;
      // A nonzero resource id is loaded through DrawableLoader; otherwise the TypedArray resolves
      // index 0 itself, which gives null when the attribute is undefined.
      if (array.hasValue(0) && (resourceId = array.getResourceId(0, 0)) != 0) {
         background = DrawableLoader.getDrawable(context, resourceId);
      } else {
         background = array.getDrawable(0);
      }

      this.setBackgroundDrawable(background);
      // Recycle only after every read, because the array must not be used afterwards.
      array.recycle();
   }

   @Override
   public void showAsDropDown(View anchor, int xOffset, int yOffset) {
      super.showAsDropDown(anchor, xOffset, yOffset);
   }

   @Override
   public void update(View anchor, int xOffset, int yOffset, int width, int height) {
      super.update(anchor, xOffset, yOffset, width, height);
   }

   @Override
   public void showAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
      super.showAsDropDown(anchor, xOffset, yOffset, gravity);
   }
}
