package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the sync time of a saved checklist download.
 */
public final class ChecklistDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final ChecklistDownloadSuccessLogger INSTANCE = new ChecklistDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      AppLogger.tag("SYNC-data").log("pull checklists: done (" + syncTime + ")");
   }
}
