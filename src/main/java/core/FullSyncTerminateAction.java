package core;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.State;

import io.reactivex.functions.Action;

/**
 * Returns the sync state to Idle once a full sync has ended either way.
 */
public final class FullSyncTerminateAction implements Action {
   public static final FullSyncTerminateAction INSTANCE = new FullSyncTerminateAction();

   @Override
   public void run() {
      DataSyncService.stateSubject.onNext(State.Idle);
   }
}
