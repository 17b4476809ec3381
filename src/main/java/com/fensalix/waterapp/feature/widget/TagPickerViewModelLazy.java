/*
 * Supplies the tag selection view model to a Kotlin lazy delegate: invoke runs on first access and
 * asks Koin for the TagSelectionViewModel tied to the stored lifecycle owner.
 */
package com.fensalix.waterapp.feature.widget;

import androidx.lifecycle.LifecycleOwner;

import app.core.TagSelectionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/** Resolves the tag picker view model for the given owner on first use. */
public final class TagPickerViewModelLazy extends Lambda<TagSelectionViewModel> implements Function0<TagSelectionViewModel> {
  public final LifecycleOwner this_viewModel$inlined;

  @Override
  public TagSelectionViewModel invoke() {
    // With null qualifier and parameters Koin uses the default definition, scoped to the owner so
    // repeated lookups return one instance.
    return (TagSelectionViewModel) LifecycleOwnerExtKt.getViewModel(this.this_viewModel$inlined, Reflection.getOrCreateKotlinClass(TagSelectionViewModel.class), null, null);
  }

  public TagPickerViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
    // Arity 0, since invoke takes no arguments.
    super(0);
    this.this_viewModel$inlined = owner;
  }
}
