package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs the end of the task download.
 */
public final class TaskDownloadEndLogger implements Action {
   public static final TaskDownloadEndLogger INSTANCE = new TaskDownloadEndLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("pull tasks: end");
   }
}
