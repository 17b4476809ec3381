package com.fensalix.waterapp.feature.setting;

import androidx.lifecycle.LifecycleOwner;

import app.core.SettingViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/**
 * Supplies the SettingViewModel for the owning fragment when invoke() is called. The qualifier and
 * parameters passed in are not kept.
 */
public final class SettingViewModelFactory extends Lambda<SettingViewModel> implements Function0<SettingViewModel> {
   public final LifecycleOwner $this_viewModel;

   public SettingViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_viewModel = owner;
   }

   @Override
   public SettingViewModel invoke() {
      // Null is passed for both optional arguments, whatever the constructor received.
      return (SettingViewModel) LifecycleOwnerExtKt.getViewModel(this.$this_viewModel, Reflection.getOrCreateKotlinClass(SettingViewModel.class), null, null);
   }
}
