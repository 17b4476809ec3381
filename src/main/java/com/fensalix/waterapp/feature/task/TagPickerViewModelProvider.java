/*
 * Supplies the tag picker's view model lazily: when invoked, it asks Koin for a
 * TagSelectionViewModel scoped to the stored lifecycle owner.
 */
package com.fensalix.waterapp.feature.task;

import androidx.lifecycle.LifecycleOwner;

import app.core.TagSelectionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class TagPickerViewModelProvider extends Lambda<TagSelectionViewModel> implements Function0<TagSelectionViewModel> {
    public final LifecycleOwner $receiver;

    @Override
    public TagSelectionViewModel invoke() {
        // Because the lookup is keyed by owner and class, any other code that resolves the same
        // class for the same owner gets this same instance.
        return (TagSelectionViewModel) LifecycleOwnerExtKt.getViewModel(this.$receiver, Reflection.getOrCreateKotlinClass(TagSelectionViewModel.class), null, null);
    }

    /**
     * Only the owner is stored; the qualifier and parameters arguments are not kept.
     */
    public TagPickerViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$receiver = owner;
    }
}
