package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the end of the checklist upload stage, failed or not.
 */
public final class ChecklistUploadEndLogger<T> implements Consumer<Throwable> {
   public static final ChecklistUploadEndLogger INSTANCE = new ChecklistUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").d("upload checklists: end");
   }
}
