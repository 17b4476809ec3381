/*
 * Action that writes a fixed debug line under SYNC-data when run; it has no state of its own, so
 * INSTANCE can be reused.
 */
package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs a finished task upload stage.
 */
public final class TaskUploadCompleteLogger implements Action {
   public static final TaskUploadCompleteLogger INSTANCE = new TaskUploadCompleteLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("upload tasks: complete");
   }
}
