package com.fensalix.waterapp.feature.stats;

import app.core.eo5;
import app.core.fw4;
import app.core.h46;
import app.core.ku4;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Lambda;

public final class StatisticsViewModelProvider extends Lambda<Object> implements ku4<Object> {
    public final LifecycleOwner owner;

    @Override
    public Object b() {
        return eo5.U(this.owner, fw4.a(StatisticsViewModel.class), null, null);
    }

    /**
     * Only owner is kept. qualifier and parameters are dropped, and the lookup always passes null.
     */
    public StatisticsViewModelProvider(LifecycleOwner owner, h46 qualifier, ku4 parameters) {
        super(0);
        this.owner = owner;
    }
}
