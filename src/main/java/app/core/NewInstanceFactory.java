/*
 * Kotlin two-argument function in the shape of a Koin definition, which receives a scope and
 * definition parameters and builds a SettingsViewModel.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Ignores both arguments and returns a new SettingsViewModel on every call.
 */
public final class NewInstanceFactory extends Lambda<SettingsViewModel> implements Function2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final NewInstanceFactory INSTANCE = new NewInstanceFactory();

    public NewInstanceFactory() {
        // Arity 2 tells the Kotlin lambda base class how many parameters invoke takes.
        super(2);
    }

    @Override
    public SettingsViewModel invoke(Scope moduleScope, DefinitionParameters argType) {
        return new SettingsViewModel();
    }
}
