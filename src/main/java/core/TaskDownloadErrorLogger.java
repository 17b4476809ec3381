/*
 * Records a Throwable at error level, Timber attaching its stack trace, under SYNC-data with a
 * fixed pull message; INSTANCE carries no state.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed task download.
 */
public final class TaskDownloadErrorLogger<T> implements Consumer<Throwable> {
   public static final TaskDownloadErrorLogger INSTANCE = new TaskDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to pull tasks.");
   }
}
