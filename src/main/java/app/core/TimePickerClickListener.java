/*
 * Handles the save (action 0) and cancel (action 1) buttons of a TimePickerDialog, which is the
 * target.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.ui.StTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   @Override
   public final void onClick(View view) {
      // These codes match the ones the dialog assigns in onCreate: 0 to the save text and 1 to the
      // cancel text.
      switch (this.action) {
         case 0:
            TimePickerDialog dialog = (TimePickerDialog)this.target;
            // The callback gets the picker's current time before the dialog is dismissed and
            // before the save event is logged.
            dialog.onTimeSet.invoke(((StTimePicker)dialog.findViewById(R.id.timePicker)).getTime());
            ((TimePickerDialog)this.target).dismiss();
            Analytics.log(Analytics.TimePickerSave.INSTANCE);
            break;
         case 1:
            ((TimePickerDialog)this.target).dismiss();
            Analytics.log(Analytics.TimePickerCancel.INSTANCE);
            break;
         default:
            throw null;
      }

   }

   public TimePickerClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }
}
