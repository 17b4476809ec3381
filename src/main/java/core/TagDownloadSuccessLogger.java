package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the sync time of a saved tag download.
 */
public final class TagDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final TagDownloadSuccessLogger INSTANCE = new TagDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      AppLogger.tag("SYNC-data").log("pull tags: done (" + syncTime + ")");
   }
}
