package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs the end of the checklist download.
 */
public final class ChecklistDownloadEndLogger implements Action {
   public static final ChecklistDownloadEndLogger INSTANCE = new ChecklistDownloadEndLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("pull checklists: end");
   }
}
