/*
 * Supplies the lazy initializer for AccountFragment's loading dialog. invoke builds a new
 * LoadingDialogFragment, and each fragment's Lazy calls it at most once.
 */
package com.fensalix.waterapp.feature.setting.account;

import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountLoadingDialogInitializer extends Lambda implements Function0 {
   public static final AccountLoadingDialogInitializer INSTANCE = new AccountLoadingDialogInitializer();
   
   public AccountLoadingDialogInitializer() {
      super(0);
   }
   
   @Override
   public Object invoke() {
      return new LoadingDialogFragment();
   }
}
