/*
 * Logs at debug level under SYNC-data that the push of this tag completed, naming its local id.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import io.reactivex.functions.Action;
import timber.log.Timber;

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
      Timber.tag("SYNC-data").d("push a tag(id=" + this.tag.getId() + "): complete");
   }
}
