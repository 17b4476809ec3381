package com.fensalix.waterapp.feature.payment;

import androidx.lifecycle.LifecycleOwner;

import app.core.Function0;
import app.core.Lambda;
import app.core.PremiumViewModel;
import app.core.Reflection;
import app.core.ViewModelQualifier;
import app.core.ViewModelResolver;

/**
 * Produces the PremiumViewModel for the lazy in PremiumFragment. The qualifier argument is not
 * stored, so the resolver always gets null for it.
 */
public final class ViewModelInitializer extends Lambda implements Function0<PremiumViewModel> {
    public final LifecycleOwner scope;
    public final Function0 ownerProvider;

    public ViewModelInitializer(LifecycleOwner scope, ViewModelQualifier qualifier, Function0 ownerProvider) {
        super(0);
        this.scope = scope;
        this.ownerProvider = ownerProvider;
    }

    @Override
    public PremiumViewModel invoke() {
        return (PremiumViewModel) ViewModelResolver.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(PremiumViewModel.class), null, this.ownerProvider);
    }

}
