package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed checklist download.
 */
public final class ChecklistDownloadErrorLogger<T> implements Consumer<Throwable> {
   public static final ChecklistDownloadErrorLogger INSTANCE = new ChecklistDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to pull checklists.");
   }
}
