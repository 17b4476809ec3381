/*
 * Lazily resolves AccountFragment's AccountViewModel: invoke asks Koin for the view model scoped
 * to the stored lifecycle owner. The qualifier and parameters given to the constructor are not
 * kept, so each lookup passes null for both.
 */
package com.fensalix.waterapp.feature.setting.account;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class AccountViewModelInitializer extends Lambda implements Function0 {
   public final LifecycleOwner scope;
   
   public AccountViewModelInitializer(LifecycleOwner scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
   }
   
   @Override
   public Object invoke() {
      return LifecycleOwnerExtKt.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(AccountViewModel.class), null, null);
   }
}
