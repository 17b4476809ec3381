package com.fensalix.waterapp.feature.collectable;

import androidx.annotation.NonNull;

import app.core.ArgType;
import app.core.ChestViewModel;
import app.core.Function0;
import app.core.KoinContext;
import app.core.LambdaBase;
import app.core.Qualifier;
import app.core.Reflection;
import app.core.Scope;

/**
 * Resolves ChestViewModel from the given scope when the lazy value is first requested.
 */
public final class ChestViewModelInitializer extends LambdaBase implements Function0<ChestViewModel> {

    @NonNull
    public final Scope scope;
    @NonNull
    public final Function0 block;

    @Override
    public Object invoke() {
        Scope scope = this.scope;
        Function0 block = this.block;
        // The block supplies the construction parameters; the qualifier passed here is always
        // null.
        return KoinContext.resolveViewModel(scope, Reflection.getOrCreateKotlinClass(ChestViewModel.class), null, block);
    }

    public ChestViewModelInitializer(@NonNull Scope scope, final Qualifier qualifier, @NonNull Function0<? extends ArgType> block) {
        super(0);
        this.scope = scope;
        this.block = (Function0) block;
    }
}
