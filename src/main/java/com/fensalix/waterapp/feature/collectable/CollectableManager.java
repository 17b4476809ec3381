/*
 * Holds a stateless singleton whose waitForSync starts the data and resource sync services and
 * returns a Single. That Single emits the first finishing state of each service, paired with the
 * data sync first. The two nested exceptions carry only a message.
 */
package com.fensalix.waterapp.feature.collectable;

import android.content.Context;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.ResourceSyncService;
import com.fensalix.waterapp.feature.sync.State;

import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CollectableManager {
   /**
    * Holds no fields, so each waitForSync call builds its own chain, and nothing runs until the
    * returned Single is subscribed.
    */
   public static final CollectableManager INSTANCE = new CollectableManager();

   // Starts a sync, then waits until both the data and the resource sync have finished.
   public final Single<Pair<State, State>> waitForSync(Context context) {
      DataSyncTrigger syncTrigger = new DataSyncTrigger(context);
      Completable startSync = Completable.fromRunnable(syncTrigger);
      Objects.requireNonNull(DataSyncService.Companion);
      BehaviorSubject<State> stateSubject = DataSyncService.stateSubject;
      StateFilter filter = StateFilter.dataSyncFilter;
      Objects.requireNonNull(stateSubject);
      Observable<State> states = stateSubject.filter(filter);
      filter = StateFilter.dataSyncFilterAlt;
      // filter lets through only Success or Failure, and takeUntil with the same test completes
      // right after that first match, so singleOrError sees exactly one item. If the subject
      // completes or errors before a match, the result is an error.
      Single<State> dataSyncState = states.takeUntil(filter).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(dataSyncState, "DataSyncService.stateSub\u2026         .singleOrError()");
      Objects.requireNonNull(ResourceSyncService.Companion);
      stateSubject = ResourceSyncService.stateSubject;
      filter = StateFilter.resourceSyncFilter;
      Objects.requireNonNull(stateSubject);
      states = stateSubject.filter(filter);
      filter = StateFilter.resourceSyncFilterAlt;
      Single<State> resourceSyncState = states.takeUntil(filter).singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(resourceSyncState, "ResourceSyncService.stat\u2026         .singleOrError()");
      // andThen subscribes to the subjects only after the trigger has run. zip emits once both
      // sides have emitted, and an error on either side fails the whole result.
      Single<Pair<State, State>> result = startSync.andThen(Single.zip(dataSyncState, resourceSyncState, Pair::new));
      Intrinsics.checkExpressionValueIsNotNull(result, "Completable.fromRunnable…rror())\n                )");
      return result;
   }

   /**
    * Extends a checked exception, so callers must declare or catch it.
    */
   public static final class NotEnoughWaterException extends IllegalAccessException {
      public NotEnoughWaterException(String message) {
         super(message);
      }
   }

   /**
    * Extends an unchecked exception, so it need not be declared.
    */
   public static final class UnlockNotExistedItemException extends IllegalArgumentException {
      public UnlockNotExistedItemException(String message) {
         super(message);
      }
   }
}
