package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.sync.State;

import java.util.Objects;

import app.core.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

public final class CollectableManager {
   public static final CollectableManager INSTANCE = new CollectableManager();

   // Starts a sync, then waits until both the data and the resource sync have finished.
   public final Single<Pair<State, State>> waitForSync(Context var1) {
      DataSyncTrigger var2 = new DataSyncTrigger(var1);
      Completable var5 = Completable.fromRunnable(var2);
      Objects.requireNonNull(DataSyncService.Companion);
      BehaviorSubject<State> var7 = DataSyncService.stateSubject;
      StateFilter var8 = StateFilter.dataSyncFilter;
      Objects.requireNonNull(var7);
      Observable<State> var12 = var7.filter(var8);
      var8 = StateFilter.dataSyncFilterAlt;
      Single<State> var11 = var12.takeUntil(var8).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(var11, "DataSyncService.stateSub\u2026         .singleOrError()");
      Objects.requireNonNull(ResourceSyncService.Companion);
      var7 = ResourceSyncService.stateSubject;
      var8 = StateFilter.resourceSyncFilter;
      Objects.requireNonNull(var7);
      var12 = var7.filter(var8);
      var8 = StateFilter.resourceSyncFilterAlt;
      Single<State> var10 = var12.takeUntil(var8).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(var10, "ResourceSyncService.stat\u2026         .singleOrError()");
      Single<Pair<State, State>> var4 = var5.andThen(Single.zip(var11, var10, Pair::new));
      Intrinsics.checkExpressionValueIsNotNull(var4, "Completable.fromRunnable…rror())\n                )");
      return var4;
   }

   /**
    * Extends IllegalAccessException, so it is checked: callers must catch or declare it.
    */
   public static final class NotEnoughWaterException extends IllegalAccessException {
      public NotEnoughWaterException(String var1) {
         super(var1);
      }
   }

   /**
    * Extends IllegalArgumentException, so it is unchecked and needs no throws clause.
    */
   public static final class UnlockNotExistedItemException extends IllegalArgumentException {
      public UnlockNotExistedItemException(String var1) {
         super(var1);
      }
   }
}
