package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the end of the task upload stage, failed or not.
 */
public final class TaskUploadEndLogger<T> implements Consumer<Throwable> {
   public static final TaskUploadEndLogger INSTANCE = new TaskUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").log("upload tasks: end");
   }
}
