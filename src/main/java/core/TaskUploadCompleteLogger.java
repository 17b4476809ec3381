package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs a finished task upload stage.
 */
public final class TaskUploadCompleteLogger implements Action {
   public static final TaskUploadCompleteLogger INSTANCE = new TaskUploadCompleteLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("upload tasks: complete");
   }
}
