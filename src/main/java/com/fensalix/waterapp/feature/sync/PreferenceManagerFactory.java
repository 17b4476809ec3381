package com.fensalix.waterapp.feature.sync;

import android.content.ComponentCallbacks;

import app.core.PreferenceManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

/**
 * Resolves a PreferenceManager for the given component each time invoke() runs. The qualifier and
 * parameters arguments are not stored or used.
 */
public final class PreferenceManagerFactory extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks $this_inject;

    public PreferenceManagerFactory(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
    }
}
