package com.fensalix.waterapp.feature.sync;

import app.core.PreferenceManager;
import app.core.l46;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves PreferenceManager from the given scope on each call to invoke(); qualifier and function0 are
 * ignored.
 */
public final class PreferenceManagerProvider extends Lambda<Object> implements Function0<Object> {
    public final l46 scope;

    @Override
    public final Object invoke() {
        return scope.b(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
    }

    public PreferenceManagerProvider(l46 $receiver, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = $receiver;
    }
}
