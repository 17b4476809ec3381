package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Success callback of a single task sync.
 */
public final class TaskSyncDoneAction implements Action {
   public static final TaskSyncDoneAction INSTANCE = new TaskSyncDoneAction();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("push a task: done");
   }
}
