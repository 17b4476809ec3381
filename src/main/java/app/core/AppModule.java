/*
 * Exposes the Koin module built from ViewModelDefinitions, with its createdAtStart and override
 * flags both false.
 */
package app.core;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final Module appModule = ModuleKt.module(false, false, ViewModelDefinitions.INSTANCE);
}
