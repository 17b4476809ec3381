package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

/**
 * Shared callback for two observers, chosen by kind. Kind 0 shows or hides the loading dialog, and
 * kind 1 starts the dialog's exit animation once verification data is true.
 */
public final class ForgetPasswordDialogHandler extends LambdaBase implements Function1<Resource2<? extends Boolean>, Unit> {
   public final int kind;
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
            // Any kind other than 0 or 1 throws a NullPointerException here.
            throw null;
         } else {
            Resource2 resource = (Resource2)arg;
            if (resource != null) {
               Boolean verified = (Boolean)resource.getData();
               // Null or false data leaves the dialog as it is; Unit is still returned.
               if (verified != null && verified) {
                  final ForgetPasswordDialog fragment = (ForgetPasswordDialog)this.owner;
                  KProperty[] properties = ForgetPasswordDialog.VIEW_MODEL_PROPERTIES;
                  Dialog dialog = fragment.dialog;
                  // The dialog, its window and the context must all be present. Any null throws a
                  // NullPointerException, so this branch needs an attached, showing fragment.
                  if (dialog == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
                     Window window = dialog.getWindow();
                     if (window == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     } else {
                        Intrinsics.checkNotNullExpressionValue(window, "dialog!!.window!!");
                        View decorView = window.getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "dialog!!.window!!.decorView");
                        // The camera distance is scaled by screen density so the perspective looks
                        // alike across screens. At density 2.0 it becomes 30000 pixels.
                        float distance = 15000;
                        Context context = fragment.getContext();
                        if (context == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        } else {
                           Intrinsics.checkNotNullExpressionValue(context, "context!!");
                           Resources resources = context.getResources();
                           Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                           float density = resources.getDisplayMetrics().density;
                           decorView.setCameraDistance(distance * density);
                           // Elevation is saved in a holder before it is zeroed, and the holder is
                           // handed to the animation listener.
                           final FloatHolder elevation = new FloatHolder();
                           elevation.value = 0.0F;
                           elevation.value = decorView.getElevation();
                           decorView.setElevation(0.0F);
                           // Rotate the dialog edge-on around its vertical axis
                           decorView.animate().rotationY(-90.0F).setDuration(500L).setInterpolator(new AccelerateInterpolator()).setListener(new DialogAnimatorListener(fragment, decorView, elevation)).start();
                        }
                     }
                  }
               }

               return unit;
            } else {
               // A null resource throws a NullPointerException naming the parameter "it".
               Intrinsics.throwParameterIsNullNPE("it");
               throw null;
            }
         }
      } else {
         Resource2 resource = (Resource2)arg;
         if (resource != null) {
            Boolean loading = (Boolean)resource.getData();
            // Null data is ignored, so the dialog is neither shown nor dismissed.
            if (loading != null) {
               if (loading) {
                  Lazy loadingLazy = ((ForgetPasswordDialog)this.owner).loadingDialogFragment;
                  KProperty property = ForgetPasswordDialog.VIEW_MODEL_PROPERTIES[1];
                  // The loading dialog is created lazily on first access, and the same instance is
                  // reused for later shows and dismissals.
                  LoadingDialogFragment loadingDialog = (LoadingDialogFragment)loadingLazy.getValue();
                  FragmentAnimations fragmentManager = ((ForgetPasswordDialog)this.owner).getFragmentManager();
                  // A detached fragment has no fragment manager, and that case throws.
                  if (fragmentManager == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  } else {
                     Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragmentManager!!");
                     loadingDialog.show(fragmentManager, null);
                  }
               } else {
                  Lazy loadingLazy = ((ForgetPasswordDialog)this.owner).loadingDialogFragment;
                  KProperty property = ForgetPasswordDialog.VIEW_MODEL_PROPERTIES[1];
                  ((LoadingDialogFragment)loadingLazy.getValue()).dismiss();
               }
            }

            return unit;
         } else {
            Intrinsics.throwParameterIsNullNPE("it");
            throw null;
         }
      }
   }
}
