/*
 * Factory passed to LazyKt.lazy by StatisticsFragment: invoke asks Koin for the
 * StatisticsViewModel bound to the stored lifecycle owner. The qualifier and parameters arguments
 * are not kept, and null is passed for both.
 */
package com.fensalix.waterapp.feature.stats;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class StatisticsViewModelProvider extends Lambda<Object> implements Function0<Object> {
    public final LifecycleOwner owner;

    @Override
    public Object invoke() {
        return LifecycleOwnerExtKt.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(StatisticsViewModel.class), null, null);
    }

    public StatisticsViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0's no-argument invoke.
        super(0);
        this.owner = owner;
    }
}
