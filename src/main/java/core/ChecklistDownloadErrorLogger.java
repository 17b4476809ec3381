/*
 * Logs a failed checklist download under the SYNC-data tag, passing the error so Timber includes
 * it.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed checklist download.
 */
public final class ChecklistDownloadErrorLogger<T> implements Consumer<Throwable> {
   /**
    * The class holds no state, so this one shared instance is reused.
    */
   public static final ChecklistDownloadErrorLogger INSTANCE = new ChecklistDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to pull checklists.");
   }
}
