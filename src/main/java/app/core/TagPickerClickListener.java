/*
 * Click handler for a tag picker dialog that picks its behavior from the action code given at
 * construction. Action 0 dismisses the dialog. Action 1 resizes the root layout to the choose
 * panel's height, slides both panels to translation 0 over 300 ms and records a choose event. For
 * either action the target must be a TagPickerDialog.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import kotlin.jvm.internal.Intrinsics;

public final class TagPickerClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         ((TagPickerDialog)this.target).dismiss();
         break;
      case 1:
         TagPickerDialog dialog = (TagPickerDialog)this.target;
         LinearLayout rootLayout = (LinearLayout)dialog.findViewCached(R.id.rootLo);
         Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLo");
         ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
         LinearLayout chooseLayout = (LinearLayout)dialog.findViewCached(R.id.chooseLo);
         Intrinsics.checkNotNullExpressionValue(chooseLayout, "chooseLo");
         // Copies the choose panel's current height onto the root, so the root is sized to that
         // panel before the animations start.
         layoutParams.height = chooseLayout.getHeight();
         rootLayout = (LinearLayout)dialog.findViewCached(R.id.rootLo);
         Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLo");
         // Passing the edited params back makes the view request a new layout; editing the params
         // object alone does not.
         rootLayout.setLayoutParams(layoutParams);
         ((LinearLayout)dialog.findViewCached(R.id.chooseLo)).animate().translationY(0.0F).setDuration(300L).start();
         ((LinearLayout)dialog.findViewCached(R.id.createLo)).animate().translationY(0.0F).setDuration(300L).start();
         Analytics.INSTANCE.track(Analytics.TagPickerChoose.INSTANCE);
         break;
      default:
         throw null;
      }

   }

   public TagPickerClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }
}
