/*
 * Visitor that walks class descriptors, skipping the starting class, and stops at the first class
 * whose static scope is a ClassMemberScope. Before stopping, it adds to the shared set everything
 * scopeFilter returns for that scope; getResult always returns Unit.
 */
package app.core;

import java.util.Collection;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class ScopeFilterVisitor extends Visitor {
   public final ClassDescriptor currentScope;
   public final Set collected;
   public final Function1 scopeFilter;

   @Override
   public Object getResult() {
      return Unit.INSTANCE;
   }

   @Override
   public boolean visit(Object node) {
      ClassDescriptor current = (ClassDescriptor) node;
      boolean shouldContinue = true;
      // Compares by reference, so only the very descriptor given as currentScope is skipped.
      if (current != this.currentScope) {
         MemberScope staticScope = current.getStaticScope();
         // collect from the first other class that has a class member scope, then stop
         if (staticScope instanceof ClassMemberScope) {
            // scopeFilter must return a Collection or the cast throws; elements already in the set
            // are not added twice.
            this.collected.addAll((Collection) this.scopeFilter.invoke(staticScope));
            // Returning false ends the walk, so at most one scope is ever collected.
            shouldContinue = false;
         }
      }
      return shouldContinue;
   }

   public ScopeFilterVisitor(ClassDescriptor currentScope, Set collected, Function1 scopeFilter) {
      super();
      this.currentScope = currentScope;
      this.collected = collected;
      this.scopeFilter = scopeFilter;
   }
}
