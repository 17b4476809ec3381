/*
 * Supplies the lazily created view model for BaseLocationReminderDialog, which builds this with
 * itself as the fragment and a parent-fragment provider as the parameters.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazy factory that resolves LocationReminderViewModel through Koin for the stored
 * fragment, passing along the parameters provider.
 */
public final class ViewModelInitializer extends Lambda<LocationReminderViewModel> implements Function0<LocationReminderViewModel> {

    public final Fragment fragment;

    public final Function0 parameters;

    @Override
    public LocationReminderViewModel invoke() {
        Fragment owner = this.fragment;
        Function0 parameterProvider = this.parameters;
        // Uses a null qualifier and null final argument; the stored provider goes in fourth
        // position, so a provider that throws, such as one with no parent fragment, fails this
        // call.
        return (LocationReminderViewModel) FragmentExtKt.getSharedViewModel(owner, Reflection.getOrCreateKotlinClass(LocationReminderViewModel.class), null, parameterProvider, null);
    }

    /**
     * The qualifier and the second provider are accepted but not stored.
     */
    public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 parameters2) {
        super(0);
        this.fragment = fragment;
        this.parameters = parameters;
    }
}
