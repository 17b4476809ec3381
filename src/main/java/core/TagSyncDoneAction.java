package core;


import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Success callback of a single tag sync.
 */
public final class TagSyncDoneAction implements Action {
   public static final TagSyncDoneAction INSTANCE = new TagSyncDoneAction();

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("push a tag: done");
   }
}
