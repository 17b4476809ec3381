/*
 * Two-argument callback for a toggle button. It copies the checked state into the view model's
 * ignore-expired flag and recomputes the change state only when the flag actually changes.
 */
package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.feature.task.edit.TaskDateDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class IgnoreExpiredToggleListener extends Lambda implements BinaryFunction<CompoundButton, Boolean, Unit> {
   public final TaskDateDialog dialog;

   @Override
   public Object invoke(Object button, Object checked) {
      // Generic entry point that unboxes the Boolean; a null value throws NullPointerException.
      this.invoke((CompoundButton)button, ((Boolean)checked).booleanValue());
      return Unit.INSTANCE;
   }

   public final void invoke(CompoundButton button, boolean checked) {
      if(button == null) {
         NullChecks.throwParameterNull("<anonymous parameter 0>");
         throw null;
      } else {
         TaskDateDialog host = this.dialog;
         PropertyRef[] properties = TaskDateDialog.delegatedProperties;
         TaskDateViewModel viewModel = host.getViewModel();
         // Repeated events with the same state leave the view model untouched and skip
         // updateChangeState.
         if(viewModel.getDateValues().getIgnoreExpired() != checked) {
            viewModel.getDateValues().setIgnoreExpired(checked);
            viewModel.updateChangeState();
         }

      }
   }

   public IgnoreExpiredToggleListener(TaskDateDialog dialog) {
      super(2);
      this.dialog = dialog;
   }
}
