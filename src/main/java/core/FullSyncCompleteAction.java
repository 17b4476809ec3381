package core;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.State;

import app.core.PreferenceManager;
import io.reactivex.functions.Action;
import timber.log.Timber;
import kotlin.jvm.internal.Ref;

/**
 * Ends a full sync: stores the earliest server time of the three downloads as last_sync_time and
 * publishes Success.
 */
public final class FullSyncCompleteAction implements Action {
   public final DataSyncService service;
   public final Ref.LongRef syncTime;

   public FullSyncCompleteAction(DataSyncService service, Ref.LongRef syncTime) {
      this.service = service;
      this.syncTime = syncTime;
   }

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("sync complete (" + this.syncTime.element + ")");
      ((PreferenceManager) this.service.preferenceManager.getValue()).putLong("last_sync_time", this.syncTime.element);
      DataSyncService.stateSubject.onNext(State.Success);
   }
}
