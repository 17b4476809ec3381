package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs a finished checklist upload stage.
 */
public final class ChecklistUploadCompleteLogger implements Action {
   public static final ChecklistUploadCompleteLogger INSTANCE = new ChecklistUploadCompleteLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("upload checklists: complete");
   }
}
