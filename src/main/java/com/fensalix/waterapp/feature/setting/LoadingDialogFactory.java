/*
 * Kotlin zero-argument function object whose invoke() builds a new LoadingDialogFragment on every
 * call; LoginDialog hands its shared INSTANCE to a lazy delegate, which calls it once.
 */
package com.fensalix.waterapp.feature.setting;

import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialogFactory extends Lambda<LoadingDialogFragment> implements Function0<LoadingDialogFragment> {
   public static final LoadingDialogFactory INSTANCE = new LoadingDialogFactory();

   public LoadingDialogFactory() {
      super(0);
   }

   @Override
   public LoadingDialogFragment invoke() {
      return new LoadingDialogFragment();
   }
}
