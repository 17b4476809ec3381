/*
 * RxJava Action writing one fixed debug line under the SYNC-data log tag; stateless, so INSTANCE
 * can be reused.
 */
package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs a finished tag upload stage.
 */
public final class TagUploadCompleteLogger implements Action {
   public static final TagUploadCompleteLogger INSTANCE = new TagUploadCompleteLogger();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("upload tags: complete");
   }
}
