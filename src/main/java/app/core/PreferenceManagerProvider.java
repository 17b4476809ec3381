/*
 * Fetches a PreferenceManager from the given Koin scope on each invoke, with null qualifier and
 * parameters. It is meant as a lazy initializer, and the qualifier and Function0 constructor
 * arguments are not stored.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PreferenceManagerProvider extends Lambda<PreferenceManager>
    implements Function0<PreferenceManager> {
  public final Scope koinScope;

  public PreferenceManagerProvider(Scope koinScope, Qualifier qualifier, Function0 function0) {
    super(0);
    this.koinScope = koinScope;
  }

  @Override
  public final PreferenceManager invoke() {
    return (PreferenceManager)
        koinScope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
  }
}
