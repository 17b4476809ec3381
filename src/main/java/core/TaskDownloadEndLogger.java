package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs the end of the task download.
 */
public final class TaskDownloadEndLogger implements Action {
   public static final TaskDownloadEndLogger INSTANCE = new TaskDownloadEndLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("pull tasks: end");
   }
}
