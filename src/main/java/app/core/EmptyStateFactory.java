package app.core;

import app.core.pv4;
import app.core.zu4;

public final class EmptyStateFactory
   extends LambdaBase
   implements zu4<KoinScope, ArgType, EmptyState> {

   public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

   public EmptyStateFactory() {
      super(2);
   }

   /**
    * Neither argument is used past its null check; a null ends in a throw, otherwise each call
    * returns a new EmptyState.
    */
   @Override
   public Object d(Object arg1, Object arg2) {
      KoinScope receiver = (KoinScope) arg1;
      ArgType it = (ArgType) arg2;
      if (receiver == null) {
         pv4.h("$receiver");
         throw null;
      }
      if (it == null) {
         pv4.h("it");
         throw null;
      }
      return new EmptyState();
   }
}
