package com.fensalix.waterapp.feature.setting.account;

import app.core.ChangeEmailViewModel;
import app.core.Function0;
import app.core.KoinContext;
import app.core.LambdaBase;
import app.core.Qualifier;
import app.core.Reflection;
import app.core.Scope;

/**
 * Resolves ChangeEmailViewModel from the dialog's scope the first time the lazy view model is
 * read.
 */
public final class ChangeEmailViewModelInitializer extends LambdaBase implements Function0 {
   public final Scope scope;
   
   /**
    * Only the scope is kept; the lookup always passes null for qualifier and parameters.
    */
   public ChangeEmailViewModelInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
   }
   
   @Override
   public Object invoke() {
      return KoinContext.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(ChangeEmailViewModel.class), null, null);
   }
}
