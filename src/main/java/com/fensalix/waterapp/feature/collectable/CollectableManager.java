package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.sync.State;

import java.util.Objects;

import app.core.BehaviorSubject;
import app.core.Completable;
import app.core.CompletableFromRunnable;
import app.core.Intrinsics;
import app.core.LazyKt;
import app.core.ObservableFilter;
import app.core.ObservableFirstElement;
import app.core.Pair;
import app.core.Single;

public final class CollectableManager {
   public static final CollectableManager INSTANCE = new CollectableManager();

   // Starts a sync, then waits until both the data and the resource sync have finished.
   public final Single<Pair<State, State>> waitForSync(Context var1) {
      DataSyncTrigger var2 = new DataSyncTrigger(var1);
      Completable var5 = new CompletableFromRunnable(var2);
      Objects.requireNonNull(DataSyncService.Companion);
      BehaviorSubject var7 = DataSyncService.stateSubject;
      StateFilter var8 = StateFilter.dataSyncFilter;
      Objects.requireNonNull(var7);
      ObservableFilter var12 = new ObservableFilter<>(var7, var8);
      var8 = StateFilter.dataSyncFilterAlt;
      Single var11 = (new ObservableFirstElement<>(var12, var8)).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(var11, "DataSyncService.stateSub\u2026         .singleOrError()");
      Objects.requireNonNull(ResourceSyncService.Companion);
      var7 = ResourceSyncService.stateSubject;
      var8 = StateFilter.resourceSyncFilter;
      Objects.requireNonNull(var7);
      var12 = new ObservableFilter<>(var7, var8);
      var8 = StateFilter.resourceSyncFilterAlt;
      Single var10 = (new ObservableFirstElement<>(var12, var8)).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(var10, "ResourceSyncService.stat\u2026         .singleOrError()");
      Single var4 = var5.andThen(LazyKt.zip(var11, var10));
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
