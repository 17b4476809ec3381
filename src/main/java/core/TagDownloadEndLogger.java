package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs the end of the tag download.
 */
public final class TagDownloadEndLogger implements Action {
   public static final TagDownloadEndLogger INSTANCE = new TagDownloadEndLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("pull tags: end");
   }
}
