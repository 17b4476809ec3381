package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the end of the checklist upload stage, failed or not.
 */
public final class ChecklistUploadEndLogger<T> implements Consumer<Throwable> {
   public static final ChecklistUploadEndLogger INSTANCE = new ChecklistUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").log("upload checklists: end");
   }
}
