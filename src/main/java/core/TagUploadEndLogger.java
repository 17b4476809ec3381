package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the end of the tag upload stage, failed or not.
 */
public final class TagUploadEndLogger<T> implements Consumer<Throwable> {
   public static final TagUploadEndLogger INSTANCE = new TagUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").log("upload tags: end");
   }
}
