/*
 * Lazily supplies TagListFragment's view model: invoke asks Koin's getViewModel for a
 * TagListViewModel bound to the stored lifecycle owner. The constructor accepts a qualifier and
 * parameters but keeps only the owner, and null is passed for both.
 */
package com.fensalix.waterapp.feature.tag;

import androidx.lifecycle.LifecycleOwner;

import app.core.TagListViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class TagListViewModelProvider extends Lambda<TagListViewModel> implements Function0<TagListViewModel> {

  public final LifecycleOwner scope;

  @Override
  public TagListViewModel invoke() {
    return (TagListViewModel) LifecycleOwnerExtKt.getViewModel(this.scope, Reflection.getOrCreateKotlinClass(TagListViewModel.class), null, null);
  }

  public TagListViewModelProvider(LifecycleOwner scope, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
  }
}
