/*
 * Serves as the Function0 passed to LazyKt.lazy in ChestFragment's constructor. It keeps the
 * fragment as lifecycle owner and ChestScopeFactory as the parameter block, then hands both to
 * Koin's getViewModel with no qualifier.
 */
package com.fensalix.waterapp.feature.collectable;

import androidx.annotation.NonNull;

import app.core.ChestViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import androidx.lifecycle.LifecycleOwner;

/**
 * Resolves ChestViewModel for the given owner when the lazy value is first requested.
 */
public final class ChestViewModelInitializer extends Lambda implements Function0 {

    @NonNull
    public final LifecycleOwner scope;
    @NonNull
    public final Function0 block;

    @Override
    public Object invoke() {
        LifecycleOwner scope = this.scope;
        Function0 block = this.block;
        // The null argument selects the unqualified ChestViewModel definition, and block supplies
        // its constructor parameters.
        return LifecycleOwnerExtKt.getViewModel(scope, Reflection.getOrCreateKotlinClass(ChestViewModel.class), null, block);
    }

    public ChestViewModelInitializer(@NonNull LifecycleOwner scope, final Qualifier qualifier, @NonNull Function0 block) {
        super(0);
        this.scope = scope;
        this.block = (Function0) block;
    }
}
