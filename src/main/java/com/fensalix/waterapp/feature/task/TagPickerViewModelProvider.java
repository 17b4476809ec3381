package com.fensalix.waterapp.feature.task;

import core.DefinitionQualifier;
import core.Initializer;
import core.LambdaBase;
import core.ReflectionHelper;
import core.TagPickerViewModel;
import core.ViewModelLookup;
import core.ViewModelOwner;

/**
 * Resolves the tag picker view model for the given owner when invoked.
 */
public final class TagPickerViewModelProvider extends LambdaBase implements Initializer<TagPickerViewModel> {
    public final ViewModelOwner $receiver;

    @Override
    public Object invoke() {
        return ViewModelLookup.getViewModel(this.$receiver, ReflectionHelper.classOf(TagPickerViewModel.class), null, null);
    }

    /**
     * qualifier and parameters are accepted but ignored. The lookup always passes null for both.
     */
    public TagPickerViewModelProvider(ViewModelOwner owner, DefinitionQualifier qualifier, Initializer parameters) {
        super(0);
        this.$receiver = owner;
    }
}
