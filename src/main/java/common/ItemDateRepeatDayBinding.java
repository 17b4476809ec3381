/*
 * Wraps an already inflated weekday row and finds its text and check views once by id.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensalix.waterapp.R;

/** View binding of item_date_repeat_day, one weekday row. */
public final class ItemDateRepeatDayBinding {
   public final View root;
   public final TextView dayTxt;
   public final ImageView checkIv;

   private ItemDateRepeatDayBinding(View root) {
      this.root = root;
      this.dayTxt = root.findViewById(R.id.dayTxt);
      this.checkIv = root.findViewById(R.id.checkIv);
   }

   /**
    * Nothing is inflated here; the view must already hold this row layout, or the fields come back
    * null.
    */
   public static ItemDateRepeatDayBinding bind(View view) {
      return new ItemDateRepeatDayBinding(view);
   }
}
