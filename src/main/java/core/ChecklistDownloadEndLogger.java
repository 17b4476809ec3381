/*
 * Logs a debug line under the SYNC-data tag when the checklist download finishes.
 */
package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs the end of the checklist download.
 */
public final class ChecklistDownloadEndLogger implements Action {
   /**
    * The class holds no state, so this one shared instance is reused.
    */
   public static final ChecklistDownloadEndLogger INSTANCE = new ChecklistDownloadEndLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("pull checklists: end");
   }
}
