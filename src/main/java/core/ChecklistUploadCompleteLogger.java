/*
 * Writes a debug line under the SYNC-data tag when the checklist upload stage completes.
 */
package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs a finished checklist upload stage.
 */
public final class ChecklistUploadCompleteLogger implements Action {
   /**
    * Holds no state, so one shared instance is enough.
    */
   public static final ChecklistUploadCompleteLogger INSTANCE = new ChecklistUploadCompleteLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("upload checklists: complete");
   }
}
