package com.fensalix.waterapp.feature.setting;

import app.core.SyncViewModel;

import app.core.eo5;
import app.core.fw4;
import app.core.h46;
import app.core.ku4;
import app.core.qv4;
import app.core.ug;

/**
 * Supplies the SyncViewModel for the owning fragment when b() is called. The qualifier and
 * parameters passed in are not kept.
 */
public final class SettingViewModelFactory extends qv4 implements ku4<SyncViewModel> {
   public final ug $this_viewModel;

   public SettingViewModelFactory(ug owner, h46 qualifier, ku4 parameters) {
      super(0);
      this.$this_viewModel = owner;
   }

   @Override
   public Object b() {
      // Null is passed for both optional arguments, whatever the constructor received.
      return eo5.U(this.$this_viewModel, fw4.a(SyncViewModel.class), null, null);
   }
}
