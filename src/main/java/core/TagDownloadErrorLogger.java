package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed tag download.
 */
public final class TagDownloadErrorLogger<T> implements Consumer<Throwable> {
   public static final TagDownloadErrorLogger INSTANCE = new TagDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to pull tags.");
   }
}
