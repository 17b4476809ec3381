package com.fensalix.waterapp.app.mvvm;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.core.i2;
import app.core.pv4;

/**
 * Fragment that sends system back presses to onBackPressed only while it is started.
 */
public abstract class BackAwareBaseFragment extends BaseFragment {
   /**
    * Created disabled. onStart enables it after registering it, and onStop disables it before
    * calling b().
    */
   public final i2 backPressedCallback = new i2(false) {
      @Override
      public void a() {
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
      pv4.c(activity, "requireActivity()");
      OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
      // Adds the callback to the dispatcher and keeps a cancellable for it on the callback
      onBackPressedDispatcher.b.add(this.backPressedCallback);
      OnBackPressedDispatcher.a cancellable = onBackPressedDispatcher.new a(this.backPressedCallback);
      this.backPressedCallback.b.add(cancellable);
      this.backPressedCallback.a = true;
   }

   @Override
   public void onStop() {
      super.onStop();
      this.backPressedCallback.a = false;
      this.backPressedCallback.b();
   }

   @Override
   public void onViewDestroyed() {
   }
}
