/*
 * Supplies the task date view model to a Kotlin lazy delegate: invoke runs on first access and
 * asks Koin for the TaskDateViewModel tied to the stored lifecycle owner.
 */
package com.fensalix.waterapp.feature.widget;

import androidx.lifecycle.LifecycleOwner;

import app.core.TaskDateViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/** Resolves the task date view model for the given owner on first use. */
public final class TaskDateViewModelLazy extends Lambda<TaskDateViewModel> implements Function0<TaskDateViewModel> {
  public final LifecycleOwner this_viewModel$inlined;

  @Override
  public TaskDateViewModel invoke() {
    // Null qualifier and parameters select the default definition; scoping to the owner keeps one
    // instance per owner.
    return (TaskDateViewModel) LifecycleOwnerExtKt.getViewModel(this.this_viewModel$inlined, Reflection.getOrCreateKotlinClass(TaskDateViewModel.class), null, null);
  }

  public TaskDateViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
    // Arity 0, since invoke takes no arguments.
    super(0);
    this.this_viewModel$inlined = owner;
  }
}
