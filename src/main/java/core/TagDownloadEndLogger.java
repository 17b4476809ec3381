package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Logs the end of the tag download.
 */
public final class TagDownloadEndLogger implements Action {
   public static final TagDownloadEndLogger INSTANCE = new TagDownloadEndLogger();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("pull tags: end");
   }
}
