package com.fensalix.waterapp.feature.payment;

import androidx.lifecycle.LifecycleOwner;

import app.core.Function0;
import app.core.PremiumViewModel;
import app.core.eo5;
import app.core.fw4;
import app.core.h46;
import app.core.ku4;
import app.core.qv4;

/**
 * Produces the PremiumViewModel for the lazy in PremiumFragment. The qualifier argument is not
 * stored, so the resolver always gets null for it.
 */
public final class ViewModelInitializer extends qv4 implements ku4<PremiumViewModel> {
    public final LifecycleOwner scope;
    public final Function0 ownerProvider;

    public ViewModelInitializer(LifecycleOwner scope, h46 qualifier, Function0 ownerProvider) {
        super(0);
        this.scope = scope;
        this.ownerProvider = ownerProvider;
    }

    @Override
    public PremiumViewModel b() {
        return (PremiumViewModel) eo5.U(this.scope, fw4.a(PremiumViewModel.class), null, null);
    }

}
