/*
 * Lazily supplies TagPickerDialog's view model: invoke asks Koin's getSharedViewModel for a
 * TagSelectionViewModel on behalf of the fragment, with ownerProvider choosing which
 * ViewModelStoreOwner holds it. Any code that asks the same owner for this type gets the same
 * instance. The qualifier and parameters passed to the constructor are not kept, and null is
 * passed for both.
 */
package com.fensalix.waterapp.feature.tag;

import androidx.fragment.app.Fragment;

import app.core.TagSelectionViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;

public final class TagPickerViewModelProvider extends Lambda<TagSelectionViewModel> implements Function0<TagSelectionViewModel> {

  public final Fragment fragment;
  public final Function0 ownerProvider;

  @Override
  public TagSelectionViewModel invoke() {
    Fragment fragment = this.fragment;
    Function0 provider = this.ownerProvider;
    return (TagSelectionViewModel) FragmentExtKt.getSharedViewModel(fragment, Reflection.getOrCreateKotlinClass(TagSelectionViewModel.class), null, provider, null);
  }

  public TagPickerViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 ownerProvider, Function0 parameters) {
    super(0);
    this.fragment = fragment;
    this.ownerProvider = ownerProvider;
  }
}
