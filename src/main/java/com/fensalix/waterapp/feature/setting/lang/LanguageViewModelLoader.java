/*
 * Provides LanguageViewModel as a no-argument function, which a Kotlin lazy calls on first access,
 * resolving it for the stored lifecycle owner through Koin's getViewModel.
 */
package com.fensalix.waterapp.feature.setting.lang;

import app.core.LanguageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.LifecycleOwner;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class LanguageViewModelLoader extends Lambda<LanguageViewModel>
  implements Function0<LanguageViewModel>
{
  public final LifecycleOwner owner;

  /**
   * The qualifier and parameters are accepted but not stored; invoke passes null for both.
   */
  public LanguageViewModelLoader(LifecycleOwner owner, Qualifier qualifier, Function0 parameters)
  {
    super(0);
    this.owner = owner;
  }

  @Override
  public LanguageViewModel invoke()
  {
    return (LanguageViewModel)LifecycleOwnerExtKt.getViewModel(owner, Reflection.getOrCreateKotlinClass(LanguageViewModel.class), null, null);
  }
}
