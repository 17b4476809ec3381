/*
 * Factory passed to LazyKt.lazy by SplashActivity: invoke asks Koin for the SplashViewModel bound
 * to the stored lifecycle owner. The qualifier and parameters arguments are not kept, and invoke
 * passes null for both.
 */
package com.fensalix.waterapp.feature.splash;

import androidx.lifecycle.LifecycleOwner;

import app.core.SplashViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class SplashViewModelProvider extends Lambda implements Function0 {
    public final LifecycleOwner owner;

    @Override
    public Object invoke() {
        return LifecycleOwnerExtKt.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(SplashViewModel.class), null, null);
    }

    public SplashViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0, matching Function0's no-argument invoke.
        super(0);
        this.owner = owner;
    }
}
