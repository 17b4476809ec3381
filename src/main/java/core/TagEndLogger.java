package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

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
      Timber.tag("SYNC-data").d("push a tag(id=" + this.tag.getId() + "): end");
   }
}
