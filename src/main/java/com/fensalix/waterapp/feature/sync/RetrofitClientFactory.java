package com.fensalix.waterapp.feature.sync;

import android.content.ComponentCallbacks;

import app.core.RetrofitClient;

import app.core.eo5;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a RetrofitClient for the given component each time invoke() runs. The qualifier and
 * parameters arguments are not stored or used.
 */
public final class RetrofitClientFactory extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks $this_inject;

    public RetrofitClientFactory(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return eo5.R(this.$this_inject).b.b(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null);
    }
}
