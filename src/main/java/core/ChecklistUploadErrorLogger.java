/*
 * Logs the failure at error level under the SYNC-data tag, with the Throwable's stack trace
 * attached.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed checklist upload stage.
 */
public final class ChecklistUploadErrorLogger<T> implements Consumer<Throwable> {
   /**
    * Holds no state, so one shared instance is enough.
    */
   public static final ChecklistUploadErrorLogger INSTANCE = new ChecklistUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to upload checklists.");
   }
}
