package com.fensalix.waterapp.feature.setting.account;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;

/**
 * Resolves the SignUpViewModel that the dialog shares with the sign-up form through the activity, when the lazy view
 * model is first read.
 */
public final class AgeScreenSignUpViewModelInitializer extends Lambda implements Function0 {
   public final LifecycleOwner scope;
   
   /**
    * Only the scope is kept; the lookup passes null for qualifier and parameters.
    */
   public AgeScreenSignUpViewModelInitializer(LifecycleOwner scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
   }
   
   @Override
   public Object invoke() {
      Fragment dialog = (Fragment) this.scope;
      return FragmentExtKt.getSharedViewModel(dialog, Reflection.getOrCreateKotlinClass(SignUpViewModel.class), null, dialog::requireActivity, null);
   }
}
