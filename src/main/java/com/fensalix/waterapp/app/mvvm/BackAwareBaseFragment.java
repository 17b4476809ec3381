package com.fensalix.waterapp.app.mvvm;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.internal.Intrinsics;


/**
 * Fragment that sends system back presses to onBackPressed only while it is started.
 */
public abstract class BackAwareBaseFragment extends BaseFragment {
   /**
    * Created disabled. onStart enables it after registering it, and onStop disables it before
    * calling remove().
    */
   public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
      @Override
      public void handleOnBackPressed() {
         BackAwareBaseFragment.this.onBackPressed();
      }
   };

   public abstract void onBackPressed();

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.onViewDestroyed();
   }

   @Override
   public void onStart() {
      super.onStart();
      // This runs on every start, so each start registers the callback again and adds another
      // cancellable to it.
      ComponentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
      // Adds the callback to the dispatcher, which keeps a cancellable for it on the callback
      onBackPressedDispatcher.addCallback(this.backPressedCallback);
      this.backPressedCallback.setEnabled(true);
   }

   @Override
   public void onStop() {
      super.onStop();
      this.backPressedCallback.setEnabled(false);
      this.backPressedCallback.remove();
   }

   @Override
   public void onViewDestroyed() {
   }
}
