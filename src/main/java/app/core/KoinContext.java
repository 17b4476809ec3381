package app.core;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

/**
 * The global Koin under the name App's purchase check on launch calls; a Koin is reached through
 * its root scope.
 */
public final class KoinContext {
   public static KoinRoot globalKoin() {
      return new KoinRoot(GlobalContext.get().getKoin());
   }

   /** A Koin application's root scope. */
   public static final class KoinRoot {
      public final Scope rootScope;

      KoinRoot(Koin koin) {
         this.rootScope = koin.getRootScope();
      }
   }
}
