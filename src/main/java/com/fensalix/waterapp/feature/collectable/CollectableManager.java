package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.sync.State;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

import java.util.List;
import java.util.Objects;

import app.core.Api;
import app.core.CountOwnedCollectables;
import app.core.FetchCollectables;
import app.core.FinishOfflineDraw;
import app.core.FinishOnlineDraw;
import app.core.Intrinsics;
import app.core.Item;
import app.core.OfflineDrawStopCondition;
import app.core.OnlineDrawStopCondition;
import app.core.PickOfflineCollectable;
import app.core.PickOnlineCollectable;
import app.core.SaveOfflineCollectable;
import app.core.SaveOnlineCollectable;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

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
    * Opens the full chest offline: each draw takes 15 water and unlocks a locked skin or collectable
    * (coins once all are owned) until the water left fills no chest; the water left is stored.
    */
   public final Single<List<Item>> drawOffline(Context context, WaterDoDatabase database, GamePropertyManager gamePropertyManager)
           throws NotEnoughWaterException {
      Ref.IntRef waterAmount = new Ref.IntRef();
      Integer water = gamePropertyManager.getWaterAmountSubject().getValue();
      waterAmount.element = water != null ? water : 0;
      if (waterAmount.element < 15) {
         throw new NotEnoughWaterException("Not enough water (" + waterAmount.element + "/15)");
      }
      Ref.IntRef drawnCount = new Ref.IntRef();
      return Single.zip(database.characterSkinDao().getAllCharacterSkins(), database.collectableDao().getAll(), Pair::new)
              .flatMap(new CountOwnedCollectables(drawnCount))
              .flatMap(new PickOfflineCollectable(waterAmount, database))
              .flatMap(new SaveOfflineCollectable(database, context, gamePropertyManager))
              .repeatUntil(new OfflineDrawStopCondition(drawnCount, waterAmount))
              .toList()
              .flatMap(new FinishOfflineDraw(gamePropertyManager, context, waterAmount));
   }

   /**
    * Opens the full chest online: after both syncs settle, the server draws until its water fills no
    * chest; each drawn item is recorded locally.
    */
   public final Single<List<Item>> drawOnline(Context context, Api api, WaterDoDatabase database, GamePropertyManager gamePropertyManager) {
      Ref.IntRef waterAmount = new Ref.IntRef();
      return waitForSync(context)
              .flatMap(new FetchCollectables(api))
              .flatMap(new PickOnlineCollectable(waterAmount, context, database, api))
              .flatMap(new SaveOnlineCollectable(database, context, api, gamePropertyManager))
              .repeatUntil(new OnlineDrawStopCondition(waterAmount))
              .toList()
              .flatMap(new FinishOnlineDraw(gamePropertyManager, context, waterAmount));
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
