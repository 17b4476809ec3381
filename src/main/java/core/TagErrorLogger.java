package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import app.core.AppLogger;
import io.reactivex.functions.Action;

/**
 * Logs a finished push of one tag.
 */
public final class TagErrorLogger implements Action {
   public final TagEntity tag;

   public TagErrorLogger(TagEntity tag) {
      this.tag = tag;
   }

   @Override
   public void run() {
      AppLogger.tag("SYNC-data").log("push a tag(id=" + this.tag.getId() + "): complete");
   }
}
