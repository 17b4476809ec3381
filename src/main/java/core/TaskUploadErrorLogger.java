package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed task upload stage.
 */
public final class TaskUploadErrorLogger<T> implements Consumer<Throwable> {
   public static final TaskUploadErrorLogger INSTANCE = new TaskUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to upload tasks.");
   }
}
