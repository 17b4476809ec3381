/*
 * Supplies the done-list view model lazily: when invoked, it asks Koin for a TaskListViewModelImpl
 * scoped to the stored lifecycle owner.
 */
package com.fensalix.waterapp.feature.task;

import androidx.lifecycle.LifecycleOwner;

import app.core.TaskListViewModelImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class DoneTaskListViewModelProvider extends Lambda<TaskListViewModelImpl> implements Function0<TaskListViewModelImpl> {
    public final LifecycleOwner $receiver;

    @Override
    public TaskListViewModelImpl invoke() {
        // Koin returns the instance held for this owner, so repeated invocations for the same
        // owner yield the same view model; the lookup passes no qualifier or parameters.
        return (TaskListViewModelImpl) LifecycleOwnerExtKt.getViewModel(this.$receiver, Reflection.getOrCreateKotlinClass(TaskListViewModelImpl.class), null, null);
    }

    /**
     * Only the owner is stored; the qualifier and parameters arguments are not kept.
     */
    public DoneTaskListViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$receiver = owner;
    }
}
