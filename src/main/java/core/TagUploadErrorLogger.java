/*
 * Logs the Throwable it receives at error level under SYNC-data, with Timber adding its stack
 * trace; stateless, so INSTANCE can be shared.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed tag upload stage.
 */
public final class TagUploadErrorLogger<T> implements Consumer<Throwable> {
   public static final TagUploadErrorLogger INSTANCE = new TagUploadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to upload tags.");
   }
}
