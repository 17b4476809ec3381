package core;

import app.core.AppLogger;

import io.reactivex.functions.Action;

/**
 * Success callback of a single tag sync.
 */
public final class TagSyncDoneAction implements Action {
   public static final TagSyncDoneAction INSTANCE = new TagSyncDoneAction();

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("push a tag: done");
   }
}
