package com.fensalix.waterapp.feature.sync;

import app.core.PreferenceManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves PreferenceManager from the given scope on each call to invoke(); qualifier and function0 are
 * ignored.
 */
public final class PreferenceManagerProvider extends Lambda<Object> implements Function0<Object> {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
    }

    public PreferenceManagerProvider(Scope $receiver, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = $receiver;
    }
}
