/*
 * Holds one Koin Scope and forwards lookups to it.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * A Koin scope, whose lookup is b().
 */
public final class l46 {
   public final Scope scope;

   public l46(Scope scope) {
      this.scope = scope;
   }

   public Object b(KClass<?> type, Qualifier qualifier, Function0 parameters) {
      // b passes the type, qualifier and parameter supplier straight to Scope.get. It returns
      // Object, so the caller casts to the type it asked for.
      return this.scope.get(type, qualifier, parameters);
   }
}
