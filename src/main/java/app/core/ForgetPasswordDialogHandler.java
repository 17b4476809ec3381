/*
 * Reacts to one-shot Event values with a behaviour chosen by the kind fixed at construction. Kind
 * 0 takes a Boolean event: true shows the owner's lazily created loading dialog through the
 * fragment manager, false dismisses it, and null content does nothing. Kind 1 takes a verification
 * event and, only when it holds true, turns the dialog window's decor view edge-on around the Y
 * axis over 500 ms, handing the fragment, view and saved elevation to a DialogAnimatorListener. A
 * null event or any other kind raises an exception; otherwise Unit is returned.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import androidx.fragment.app.FragmentManager;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ForgetPasswordDialogHandler extends Lambda implements Function1 {
   /**
    * 0 selects the loading-dialog branch and 1 the flip animation; invoke throws for every other
    * value.
    */
   public final int kind;
   /**
    * Cast to ForgetPasswordDialog in both branches, so it must be that fragment.
    */
   public final Object owner;

   public ForgetPasswordDialogHandler(int kind, Object owner) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            // Throwing null raises a NullPointerException, which is how an unknown kind fails.
            throw null;
         } else {
            Event resource = (Event)arg;
            if (resource != null) {
               Boolean verified = (Boolean)resource.getContentIfNotHandled();
               // Only a true value starts the flip; false or null content leaves the dialog as it
               // is.
               if (verified != null && verified) {
                  final ForgetPasswordDialog fragment = (ForgetPasswordDialog)this.owner;
                  Dialog dialog = fragment.getDialog();
                  // Dialog, window and context must all exist here; each missing one ends in a
                  // NullPointerException before any animation starts.
                  if (dialog == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
                     Window window = dialog.getWindow();
                     if (window == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     } else {
                        Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
                        View decorView = window.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView, "dialog!!.window!!.decorView");
                        // Camera distance is 15000 scaled by screen density, for example 30000 at
                        // density 2, so the perspective of the Y rotation stays moderate on dense
                        // screens.
                        float distance = 15000;
                        Context context = fragment.getContext();
                        if (context == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        } else {
                           Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                           Resources resources = context.getResources();
                           Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                           float density = resources.getDisplayMetrics().density;
                           decorView.setCameraDistance(distance * density);
                           // The current elevation is kept in a FloatRef passed to the listener,
                           // then zeroed so the view casts no shadow while it turns.
                           final Ref.FloatRef elevation = new Ref.FloatRef();
                           elevation.element = 0.0F;
                           elevation.element = decorView.getElevation();
                           decorView.setElevation(0.0F);
                           // Rotate the dialog edge-on around its vertical axis
                           decorView.animate().rotationY(-90.0F).setDuration(500L).setInterpolator(new AccelerateInterpolator()).setListener(new DialogAnimatorListener(fragment, decorView, elevation)).start();
                        }
                     }
                  }
               }

               return unit;
            } else {
               // A null event is rejected with the parameter name "it".
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
         }
      } else {
         Event resource = (Event)arg;
         if (resource != null) {
            Boolean loading = (Boolean)resource.getContentIfNotHandled();
            if (loading != null) {
               if (loading) {
                  // Reading the lazy delegate creates the loading dialog on first use and returns
                  // the same instance afterwards.
                  Lazy loadingLazy = ((ForgetPasswordDialog)this.owner).loadingDialogFragment$delegate;
                  LoadingDialogFragment loadingDialog = (LoadingDialogFragment)loadingLazy.getValue();
                  FragmentManager fragmentManager = ((ForgetPasswordDialog)this.owner).getFragmentManager();
                  if (fragmentManager == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                     loadingDialog.showOnce(fragmentManager, null);
                  }
               } else {
                  // Dismissing also reads the lazy, so a false event before any true one still
                  // creates the loading dialog.
                  Lazy loadingLazy = ((ForgetPasswordDialog)this.owner).loadingDialogFragment$delegate;
                  ((LoadingDialogFragment)loadingLazy.getValue()).dismissIfShown();
               }
            }

            return unit;
         } else {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }
      }
   }
}
