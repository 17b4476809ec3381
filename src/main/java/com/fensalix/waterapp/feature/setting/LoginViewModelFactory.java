/*
 * Zero-argument Kotlin function used as the initializer of LoginDialog's lazy viewModel; the lazy
 * runs it on first access.
 */
package com.fensalix.waterapp.feature.setting;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/**
 * Supplies the LoginViewModel for the given owner when invoke() is called. Only the owner is kept.
 */
public final class LoginViewModelFactory extends Lambda<LoginViewModel> implements Function0<LoginViewModel> {
   public final LifecycleOwner $this_viewModel;

   public LoginViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_viewModel = owner;
   }

   @Override
   public LoginViewModel invoke() {
      // Koin resolves the instance for the stored owner; the constructor's qualifier and
      // parameters are dropped, and null is passed for both.
      return (LoginViewModel) LifecycleOwnerExtKt.getViewModel(this.$this_viewModel, Reflection.getOrCreateKotlinClass(LoginViewModel.class), null, null);
   }
}
