/*
 * Supplies the lazy initializer for AgeScreenCodeDialog's loading dialog. invoke builds a new
 * LoadingDialogFragment, and each dialog's Lazy calls it at most once.
 */
package com.fensalix.waterapp.feature.setting.account;

import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AgeScreenLoadingDialogInitializer extends Lambda implements Function0 {
   public static final AgeScreenLoadingDialogInitializer INSTANCE = new AgeScreenLoadingDialogInitializer();
   
   public AgeScreenLoadingDialogInitializer() {
      super(0);
   }
   
   @Override
   public Object invoke() {
      return new LoadingDialogFragment();
   }
}
