package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the sync time of a saved task download.
 */
public final class TaskDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final TaskDownloadSuccessLogger INSTANCE = new TaskDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      Timber.tag("SYNC-data").d("pull tasks: done (" + syncTime + ")");
   }
}
