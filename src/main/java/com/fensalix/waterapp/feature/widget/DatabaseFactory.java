/*
 * A zero-argument Kotlin function whose invoke asks the stored Koin scope for the WaterDoDatabase
 * instance, with no qualifier and no parameters. TaskWidgetProvider wraps a new one in a lazy.
 */
package com.fensalix.waterapp.feature.widget;

import com.fensalix.waterapp.data.db.WaterDoDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import org.koin.core.qualifier.Qualifier;

// Resolves the database from the Koin scope on first access.
public final class DatabaseFactory extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(WaterDoDatabase.class), null, null);
    }

    public DatabaseFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.scope = scope;
    }
}
