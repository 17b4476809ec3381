package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Logs a failed push of one tag.
 */
public final class TagSyncResultMapper<T> implements Consumer<Throwable> {
   public final TagEntity tag;

   public TagSyncResultMapper(TagEntity tag) {
      this.tag = tag;
   }

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "push a tag(id=" + this.tag.getId() + "): failed");
   }
}
