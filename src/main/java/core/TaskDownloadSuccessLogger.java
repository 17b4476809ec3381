package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the sync time of a saved task download.
 */
public final class TaskDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final TaskDownloadSuccessLogger INSTANCE = new TaskDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      AppLogger.tag("SYNC-data").log("pull tasks: done (" + syncTime + ")");
   }
}
