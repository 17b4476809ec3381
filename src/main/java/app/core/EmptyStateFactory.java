package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


public final class EmptyStateFactory
   extends Lambda
   implements Function2 {

   public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

   public EmptyStateFactory() {
      super(2);
   }

   /**
    * Neither argument is used past its null check; a null ends in a throw, otherwise each call
    * returns a new ProfileViewModel.
    */
   @Override
   public Object invoke(Object arg1, Object arg2) {
      Scope receiver = (Scope) arg1;
      DefinitionParameters it = (DefinitionParameters) arg2;
      if (receiver == null) {
         Intrinsics.throwParameterIsNullException("$receiver");
         throw null;
      }
      if (it == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      }
      return new ProfileViewModel();
   }
}
