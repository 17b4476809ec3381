/*
 * Zero-argument initializer that resolves a PremiumViewModel through Koin's getViewModel extension
 * for the stored LifecycleOwner, with no qualifier or parameters. The qualifier argument is
 * accepted but not kept. PremiumFragment wraps it in a Lazy, which calls invoke at most once.
 */
package com.fensalix.waterapp.feature.payment;

import androidx.lifecycle.LifecycleOwner;

import app.core.PremiumViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ViewModelInitializer extends Lambda<PremiumViewModel> implements Function0<PremiumViewModel> {
    public final LifecycleOwner scope;
    public final Function0 ownerProvider;

    public ViewModelInitializer(LifecycleOwner scope, Qualifier qualifier, Function0 ownerProvider) {
        // Arity 0, matching Function0.
        super(0);
        this.scope = scope;
        this.ownerProvider = ownerProvider;
    }

    @Override
    public PremiumViewModel invoke() {
        // Each invoke performs the lookup again, so caching is up to the caller.
        return (PremiumViewModel) LifecycleOwnerExtKt.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(PremiumViewModel.class), null, null);
    }

}
