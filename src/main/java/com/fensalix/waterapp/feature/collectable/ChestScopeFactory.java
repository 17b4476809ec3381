/*
 * Supplies Koin definition parameters for ChestViewModel. Each invoke wraps the current
 * ChestFragment.items, which may be null, as the single parameter, so the view model receives
 * whatever the array holds when it is first resolved.
 */
package com.fensalix.waterapp.feature.collectable;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParametersKt;

public final class ChestScopeFactory extends Lambda implements Function0 {

    public static final ChestScopeFactory INSTANCE = new ChestScopeFactory();

    @Override
    public Object invoke() {
        Object[] parameters = new Object[1];
        Objects.requireNonNull(ChestFragment.Companion);
        parameters[0] = ChestFragment.items;
        return DefinitionParametersKt.parametersOf(parameters);
    }

    public ChestScopeFactory() {
        super(0);
    }
}
