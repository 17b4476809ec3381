/*
 * Serves as the callback for two of AgeScreenCodeDialog's LiveData observations, with the branch
 * chosen by the index given at construction. The dialog passes itself as the Object argument, and
 * invoke casts it back to AgeScreenCodeDialog.
 */
package com.fensalix.waterapp.feature.setting.account;

import androidx.fragment.app.FragmentManager;

import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.jvm.functions.Function1;
import app.core.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import app.core.Event;
import kotlin.Unit;

// Index 0 closes the dialog, index 1 shows or hides the loading dialog.
public final class AgeScreenCodeObserver extends Lambda implements Function1 {
   /**
    * Chooses the branch in invoke; only 0 and 1 are handled, and any other value throws.
    */
   public final int index;
   /**
    * Must be an AgeScreenCodeDialog, because both branches cast to it.
    */
   public final Object dialog;
   
   public AgeScreenCodeObserver(int index, Object dialog) {
      super(1);
      this.index = index;
      this.dialog = dialog;
   }
   
   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      // Index 1 is handled in the inner branch. Index 0 is handled in the final else-if: any
      // non-null emission dismisses the dialog whatever its content, and a null value throws.
      int which = this.index;
      if(which != 0) {
         if(which != 1) {
            throw null;
         } else {
            Event event = (Event)value;
            if(event != null) {
               // Null content changes nothing. True shows the dialog's single, lazily built
               // loading dialog; false calls dismissIfShown on that same instance.
               Boolean loading = (Boolean)event.getContentIfNotHandled();
               if(loading != null) {
                  if(loading.booleanValue()) {
                     // Reading the dialog's lazy delegate directly builds the loading dialog on
                     // the first true event if it does not exist yet.
                     Lazy delegate = ((AgeScreenCodeDialog)this.dialog).loadingDialogDelegate$delegate;
                     KProperty property = AgeScreenCodeDialog.properties[1];
                     LoadingDialogFragment loadingDialog = (LoadingDialogFragment)delegate.getValue();
                     // The dialog's fragment manager is null once the dialog is detached, and that
                     // throws here.
                     FragmentManager fragmentManager = ((AgeScreenCodeDialog)this.dialog).getFragmentManager();
                     if(fragmentManager == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                     // showOnce is given a null tag.
                     loadingDialog.showOnce(fragmentManager, null);
                  } else {
                     Lazy delegate = ((AgeScreenCodeDialog)this.dialog).loadingDialogDelegate$delegate;
                     KProperty property = AgeScreenCodeDialog.properties[1];
                     ((LoadingDialogFragment)delegate.getValue()).dismissIfShown();
                  }
               }

               return unit;
            } else {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
         }
      } else if(value != null) {
         ((AgeScreenCodeDialog)this.dialog).dismiss();
         return unit;
      } else {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }
   }
}
