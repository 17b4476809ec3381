package com.fensalix.waterapp.feature.sync;

import com.fensalix.waterapp.data.db.WaterDoDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves WaterDoDatabase from the given scope on each call to invoke(); qualifier and function0 are
 * ignored.
 */
public final class DatabaseProvider extends Lambda<Object> implements Function0<Object> {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class), null, null);
    }

    public DatabaseProvider(Scope $receiver, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = $receiver;
    }
}
