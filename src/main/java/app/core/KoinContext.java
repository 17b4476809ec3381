package app.core;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.scope.Scope;

/**
 * Koin lookups under the names the code calls; a Koin is reached through its root scope.
 */
public final class KoinContext {
   public static KoinRoot globalKoin() {
      return new KoinRoot(GlobalContext.get().getKoin());
   }

   public static KoinRoot koinOf(ComponentCallbacks callbacks) {
      return new KoinRoot(ComponentCallbackExtKt.getKoin(callbacks));
   }

   public static void markAsViewModel(BeanDefinition<?> definition) {
      ModuleExtKt.setIsViewModel(definition);
   }

   /** A Koin application's root scope. */
   public static final class KoinRoot {
      public final Scope rootScope;

      KoinRoot(Koin koin) {
         this.rootScope = koin.getRootScope();
      }
   }
}
