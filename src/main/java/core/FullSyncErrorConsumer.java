/*
 * Reports a failed full sync by pushing Failure onto the static state subject that DataSyncService
 * exposes.
 */
package core;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.State;

import io.reactivex.functions.Consumer;

/**
 * Publishes Failure for a full sync that failed.
 */
public final class FullSyncErrorConsumer<T> implements Consumer<Throwable> {
   public static final FullSyncErrorConsumer INSTANCE = new FullSyncErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      // The Throwable is not read; only the state changes.
      DataSyncService.stateSubject.onNext(State.Failure);
   }
}
