package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the sync time of a saved checklist download.
 */
public final class ChecklistDownloadSuccessLogger<T> implements Consumer<Long> {
   public static final ChecklistDownloadSuccessLogger INSTANCE = new ChecklistDownloadSuccessLogger<>();

   @Override
   public void accept(Long syncTime) {
      Timber.tag("SYNC-data").d("pull checklists: done (" + syncTime + ")");
   }
}
