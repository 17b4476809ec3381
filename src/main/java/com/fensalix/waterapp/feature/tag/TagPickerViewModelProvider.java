package com.fensalix.waterapp.feature.tag;

import androidx.fragment.app.Fragment;

import app.core.TagSelectionViewModel;
import app.core.eo5;
import app.core.fw4;
import app.core.h46;
import app.core.ku4;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves TagSelectionViewModel by class for the given fragment. ownerProvider is passed through;
 * TagPickerDialog supplies ParentProvider.
 */
public final class TagPickerViewModelProvider extends Lambda<TagSelectionViewModel> implements ku4<TagSelectionViewModel> {

  public final Fragment fragment;
  public final ku4 ownerProvider;

  @Override
  public TagSelectionViewModel b() {
    Fragment fragment = this.fragment;
    ku4 provider = this.ownerProvider;
    return (TagSelectionViewModel) eo5.T(fragment, fw4.a(TagSelectionViewModel.class), null, provider, null);
  }

  public TagPickerViewModelProvider(Fragment fragment, h46 qualifier, ku4 ownerProvider, ku4 parameters) {
    super(0);
    this.fragment = fragment;
    this.ownerProvider = ownerProvider;
  }
}
