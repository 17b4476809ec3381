package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the sync time of a saved tag download.
 */
public final class TagDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final TagDownloadSuccessLogger INSTANCE = new TagDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      Timber.tag("SYNC-data").d("pull tags: done (" + syncTime + ")");
   }
}
