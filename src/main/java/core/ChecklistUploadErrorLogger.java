package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed checklist upload stage.
 */
public final class ChecklistUploadErrorLogger<T> implements Consumer<Throwable> {
   public static final ChecklistUploadErrorLogger INSTANCE = new ChecklistUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to upload checklists.");
   }
}
