/*
 * Supplies the task view model to a Kotlin lazy delegate: invoke runs on first access and asks
 * Koin for the NewTaskViewModel tied to the stored lifecycle owner.
 */
package com.fensalix.waterapp.feature.widget;

import androidx.lifecycle.LifecycleOwner;

import app.core.NewTaskViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/** Resolves the quick-create view model for the given owner on first use. */
public final class QuickCreateTaskViewModelLazy extends Lambda<NewTaskViewModel> implements Function0<NewTaskViewModel> {
  public final LifecycleOwner this_viewModel$inlined;

  @Override
  public NewTaskViewModel invoke() {
    // Null qualifier and parameters request the default definition; the lookup is scoped to the
    // owner, so the same owner gets the same instance.
    return (NewTaskViewModel) LifecycleOwnerExtKt.getViewModel(this.this_viewModel$inlined, Reflection.getOrCreateKotlinClass(NewTaskViewModel.class), null, null);
  }

  public QuickCreateTaskViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
    // Arity 0, since invoke takes no arguments.
    super(0);
    this.this_viewModel$inlined = owner;
  }
}
