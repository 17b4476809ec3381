package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the end of the tag upload stage, failed or not.
 */
public final class TagUploadEndLogger<T> implements Consumer<Throwable> {
   public static final TagUploadEndLogger INSTANCE = new TagUploadEndLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").d("upload tags: end");
   }
}
