package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed task download.
 */
public final class TaskDownloadErrorLogger<T> implements Consumer<Throwable> {
   public static final TaskDownloadErrorLogger INSTANCE = new TaskDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to pull tasks.");
   }
}
