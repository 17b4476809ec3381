/*
 * A zero-argument Kotlin function whose invoke looks up TaskRepository in the stored Koin scope,
 * with no qualifier and no parameters. TaskWidgetProvider builds one inside a lazy, so the lookup
 * waits until that lazy is first read.
 */
package com.fensalix.waterapp.feature.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import org.koin.core.qualifier.Qualifier;
import app.core.TaskRepository;

// Resolves the task operator from the Koin scope on first access.
public final class SettingsFactory extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(TaskRepository.class), null, null);
    }

    public SettingsFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
