package com.fensalix.waterapp.feature.setting.account;

import app.core.Function0;
import app.core.KoinContext;
import app.core.LambdaBase;
import app.core.Qualifier;
import app.core.Reflection;
import app.core.Scope;

/**
 * Resolves AccountViewModel from the given scope when the fragment's lazy delegate is first read.
 */
public final class AccountViewModelInitializer extends LambdaBase implements Function0 {
   public final Scope scope;
   
   /**
    * Only the scope is kept; the lookup always passes null for qualifier and parameters.
    */
   public AccountViewModelInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
   }
   
   @Override
   public Object invoke() {
      return KoinContext.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(AccountViewModel.class), null, null);
   }
}
