package com.fensalix.waterapp.feature.task;

import core.DefinitionQualifier;
import core.DoneTaskListViewModel;
import core.Initializer;
import core.LambdaBase;
import core.ReflectionHelper;
import core.ViewModelLookup;
import core.ViewModelOwner;

/**
 * Resolves the done-list view model for the given owner when invoked.
 */
public final class DoneTaskListViewModelProvider extends LambdaBase implements Initializer<DoneTaskListViewModel> {
    public final ViewModelOwner $receiver;

    @Override
    public Object invoke() {
        return ViewModelLookup.getViewModel(this.$receiver, ReflectionHelper.classOf(DoneTaskListViewModel.class), null, null);
    }

    /**
     * qualifier and parameters are accepted but ignored. The lookup always passes null for both.
     */
    public DoneTaskListViewModelProvider(ViewModelOwner owner, DefinitionQualifier qualifier, Initializer parameters) {
        super(0);
        this.$receiver = owner;
    }
}
