/*
 * Consumer writing the given Throwable, with its stack trace, at error level under SYNC-data; no
 * fields, so INSTANCE is freely reusable.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed task upload stage.
 */
public final class TaskUploadErrorLogger<T> implements Consumer<Throwable> {
   public static final TaskUploadErrorLogger INSTANCE = new TaskUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to upload tasks.");
   }
}
