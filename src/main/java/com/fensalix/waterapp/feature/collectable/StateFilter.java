/*
 * Supplies four shared predicates that CollectableManager uses to filter and to end the data and
 * resource sync streams. Every kind accepts exactly State.Success and State.Failure, so all four
 * behave the same.
 */
package com.fensalix.waterapp.feature.collectable;

import com.fensalix.waterapp.feature.sync.State;

import app.core.Intrinsics;
import io.reactivex.functions.Predicate;

// Accepts the states that end a sync.
public final class StateFilter<T> implements Predicate {
   public static final StateFilter dataSyncFilter = new StateFilter<>(0);
   public static final StateFilter dataSyncFilterAlt = new StateFilter<>(1);
   public static final StateFilter resourceSyncFilter = new StateFilter<>(2);
   public static final StateFilter resourceSyncFilterAlt = new StateFilter<>(3);
   /**
    * Selects the branch in test; only 0 to 3 are handled.
    */
   public final int kind;

   public StateFilter(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean test(Object value) {
      State state;
      // A null state throws through throwParameterIsNullException. A kind outside 0 to 3 reaches
      // the default branch, where throw null raises a NullPointerException.
      switch(this.kind) {
      case 0:
         state = (State)value;
         if (state == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (state == State.Success || state == State.Failure) {
            return true;
         }

         // Every other State value returns false, so the stream keeps waiting.
         return false;
      case 1:
         state = (State)value;
         if (state == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (state == State.Success || state == State.Failure) {
            return true;
         }

         return false;
      case 2:
         state = (State)value;
         if (state == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (state == State.Success || state == State.Failure) {
            return true;
         }

         return false;
      case 3:
         state = (State)value;
         if (state == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
         }

         if (state == State.Success || state == State.Failure) {
            return true;
         }

         return false;
      default:
         throw null;
      }
   }
}
