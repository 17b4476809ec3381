/*
 * A callback for the tag picker's connection state. A true value shows the dialog's lazily held
 * network issue dialog in the picker's child fragment manager.
 */
package app.core;

import com.fensalix.waterapp.feature.tag.TagPickerDialog;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the network issue dialog when the picker's view model reports no connection.
 */
public final class TagPickerStateObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public final TagPickerDialog dialog;

   public TagPickerStateObserver(TagPickerDialog dialog) {
      super(1);
      this.dialog = dialog;
   }

   @Override
   public Unit invoke(Boolean noConnection) {
      // Only true acts here, so false neither shows nor dismisses any dialog.
      if (noConnection) {
         ((NetworkIssueDialog) this.dialog.noNetworkDialog$delegate.getValue()).show(this.dialog.getChildFragmentManager(), null);
      }
      return Unit.INSTANCE;
   }
}
