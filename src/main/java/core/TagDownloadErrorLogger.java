/*
 * Logs a failed tag download at error level under the SYNC-data tag, with the Throwable attached.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed tag download.
 */
public final class TagDownloadErrorLogger<T> implements Consumer<Throwable> {
   public static final TagDownloadErrorLogger INSTANCE = new TagDownloadErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to pull tags.");
   }
}
