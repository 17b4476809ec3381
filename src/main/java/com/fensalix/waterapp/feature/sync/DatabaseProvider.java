package com.fensalix.waterapp.feature.sync;

import com.fensalix.waterapp.data.db.WaterDoDatabase;

import app.core.l46;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves WaterDoDatabase from the given scope on each call to invoke(); qualifier and function0 are
 * ignored.
 */
public final class DatabaseProvider extends Lambda<Object> implements Function0<Object> {
    public final l46 scope;

    @Override
    public final Object invoke() {
        return scope.b(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class), null, null);
    }

    public DatabaseProvider(l46 $receiver, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = $receiver;
    }
}
