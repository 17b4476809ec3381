package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Success callback of a single task sync.
 */
public final class TaskSyncDoneAction implements Action {
   public static final TaskSyncDoneAction INSTANCE = new TaskSyncDoneAction();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("push a task: done");
   }
}
