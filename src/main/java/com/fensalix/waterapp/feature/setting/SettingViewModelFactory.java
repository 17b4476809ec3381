package com.fensalix.waterapp.feature.setting;

import androidx.lifecycle.LifecycleOwner;

import app.core.SyncViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/**
 * Supplies the SyncViewModel for the owning fragment when invoke() is called. The qualifier and
 * parameters passed in are not kept.
 */
public final class SettingViewModelFactory extends Lambda<SyncViewModel> implements Function0<SyncViewModel> {
   public final LifecycleOwner $this_viewModel;

   public SettingViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_viewModel = owner;
   }

   @Override
   public SyncViewModel invoke() {
      // Null is passed for both optional arguments, whatever the constructor received.
      return (SyncViewModel) LifecycleOwnerExtKt.getViewModel(this.$this_viewModel, Reflection.getOrCreateKotlinClass(SyncViewModel.class), null, null);
   }
}
