package com.fensalix.waterapp.feature.splash;

import androidx.lifecycle.LifecycleOwner;

import app.core.SplashViewModel;
import app.core.eo5;
import app.core.fw4;
import app.core.h46;
import app.core.ku4;
import kotlin.jvm.internal.Lambda;

public final class SplashViewModelProvider extends Lambda implements ku4 {
    public final LifecycleOwner owner;

    @Override
    public Object b() {
        return eo5.U(this.owner, fw4.a(SplashViewModel.class), null, null);
    }

    /**
     * Only owner is kept. qualifier and parameters are dropped, and the lookup passes null for
     * both.
     */
    public SplashViewModelProvider(LifecycleOwner owner, h46 qualifier, ku4 parameters) {
        super(0);
        this.owner = owner;
    }
}
