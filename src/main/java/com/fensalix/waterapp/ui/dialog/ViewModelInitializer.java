package com.fensalix.waterapp.ui.dialog;

import core.ClassReflection;
import core.CollectDataViewModel;
import core.Initializer;
import core.LambdaBase;
import core.ViewModelOwner;
import core.ViewModelQualifier;
import core.ViewModelResolver;

/**
 * Lazy initializer that yields the CollectDataViewModel for its owner.
 */
public final class ViewModelInitializer extends LambdaBase implements Initializer<CollectDataViewModel> {
    public final ViewModelOwner owner;

    @Override
    public CollectDataViewModel invoke() {
        // Resolved once per lazy value, for the owner given at construction.
        return ViewModelResolver.getViewModel(this.owner,
                ClassReflection.getOrCreateKotlinClass(CollectDataViewModel.class), null, null);
    }

    public ViewModelInitializer(ViewModelOwner owner, ViewModelQualifier qualifier, Initializer parameters) {
        super(0);
        this.owner = owner;
    }
}
