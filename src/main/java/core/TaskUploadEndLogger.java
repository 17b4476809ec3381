package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the end of the task upload stage, failed or not.
 */
public final class TaskUploadEndLogger<T> implements Consumer<Throwable> {
   public static final TaskUploadEndLogger INSTANCE = new TaskUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").d("upload tasks: end");
   }
}
