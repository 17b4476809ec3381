package com.fensalix.waterapp.feature.collectable;

import com.fensalix.waterapp.feature.sync.State;

import app.core.Intrinsics;
import io.reactivex.functions.Predicate;

// Accepts the states that end a sync.
public final class StateFilter<T> implements Predicate {
   /**
    * All four kinds accept the same states, Success or Failure. The kind only chooses a switch
    * branch.
    */
   public static final StateFilter dataSyncFilter = new StateFilter<>(0);
   public static final StateFilter dataSyncFilterAlt = new StateFilter<>(1);
   public static final StateFilter resourceSyncFilter = new StateFilter<>(2);
   public static final StateFilter resourceSyncFilterAlt = new StateFilter<>(3);
   /**
    * Must be 0 to 3. Any other value is accepted here and fails only in test.
    */
   public final int kind;

   public StateFilter(int var1) {
      this.kind = var1;
   }

   @Override
   public final boolean test(Object var1) {
      State var2;
      switch(this.kind) {
      case 0:
         var2 = (State)var1;
         // A null state throws rather than returning false.
         if (var2 == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (var2 == State.Success || var2 == State.Failure) {
            return true;
         }

         return false;
      case 1:
         var2 = (State)var1;
         if (var2 == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (var2 == State.Success || var2 == State.Failure) {
            return true;
         }

         return false;
      case 2:
         var2 = (State)var1;
         if (var2 == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (var2 == State.Success || var2 == State.Failure) {
            return true;
         }

         return false;
      case 3:
         var2 = (State)var1;
         if (var2 == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (var2 == State.Success || var2 == State.Failure) {
            return true;
         }

         return false;
      default:
         // A kind outside 0 to 3 throws a NullPointerException each time it is tested.
         throw null;
      }
   }
}
