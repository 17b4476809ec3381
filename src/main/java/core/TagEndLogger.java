package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Logs the end of the push of one tag.
 */
public final class TagEndLogger<T> implements Consumer<Throwable> {
   public final TagEntity tag;

   public TagEndLogger(TagEntity tag) {
      this.tag = tag;
   }

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").log("push a tag(id=" + this.tag.getId() + "): end");
   }
}
