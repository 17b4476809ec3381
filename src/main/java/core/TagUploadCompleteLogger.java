package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs a finished tag upload stage.
 */
public final class TagUploadCompleteLogger implements Action {
   public static final TagUploadCompleteLogger INSTANCE = new TagUploadCompleteLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("upload tags: complete");
   }
}
