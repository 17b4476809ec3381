/*
 * Logs at error level under SYNC-data that the push of this tag failed, naming its local id and
 * attaching the Throwable.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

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
      Timber.tag("SYNC-data").e(error, "push a tag(id=" + this.tag.getId() + "): failed");
   }
}
