/*
 * Supplies the lazy initializer for ChangeEmailDialog's loading dialog. invoke builds a new
 * LoadingDialogFragment, and each dialog's Lazy calls it at most once.
 */
package com.fensalix.waterapp.feature.setting.account;

import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChangeEmailLoadingDialogInitializer extends Lambda implements Function0 {
   public static final ChangeEmailLoadingDialogInitializer INSTANCE = new ChangeEmailLoadingDialogInitializer();
   
   public ChangeEmailLoadingDialogInitializer() {
      super(0);
   }
   
   @Override
   public Object invoke() {
      return new LoadingDialogFragment();
   }
}
