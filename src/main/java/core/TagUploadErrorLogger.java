package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed tag upload stage.
 */
public final class TagUploadErrorLogger<T> implements Consumer<Throwable> {
   public static final TagUploadErrorLogger INSTANCE = new TagUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to upload tags.");
   }
}
