/*
 * Serves as the lazy initializer for CollectDataDialog's view model. When invoked, it asks Koin
 * for a CollectDataViewModel scoped to the given lifecycle owner and passes on the optional
 * qualifier and parameters supplier.
 */
package com.fensalix.waterapp.ui.dialog;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ViewModelInitializer extends Lambda<CollectDataViewModel> implements Function0<CollectDataViewModel> {
    public final LifecycleOwner owner;
    private final Qualifier qualifier;
    private final Function0 parameters;

    @Override
    public CollectDataViewModel invoke() {
        // Every call goes to Koin. Wrapping it in kotlin lazy limits it to one call for each
        // dialog.
        return (CollectDataViewModel) LifecycleOwnerExtKt.getViewModel(this.owner,
                Reflection.getOrCreateKotlinClass(CollectDataViewModel.class), this.qualifier, this.parameters);
    }

    public ViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        // The arity of 0 matches Function0, which takes no arguments.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
