/*
 * Wraps an already inflated repeat-type row and finds its text and check views once by id.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensalix.waterapp.R;

/** View binding of item_date_repeat, one repeat type row. */
public final class ItemDateRepeatBinding {
   public final View root;
   public final TextView repeatTypeTxt;
   public final ImageView checkIv;

   private ItemDateRepeatBinding(View root) {
      this.root = root;
      this.repeatTypeTxt = root.findViewById(R.id.repeatTypeTxt);
      this.checkIv = root.findViewById(R.id.checkIv);
   }

   /**
    * Nothing is inflated here; the view must already hold this row layout, or the fields come back
    * null.
    */
   public static ItemDateRepeatBinding bind(View view) {
      return new ItemDateRepeatBinding(view);
   }
}
