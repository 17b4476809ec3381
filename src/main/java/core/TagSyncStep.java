package core;

import com.fensalix.waterapp.api.model.TagRestModel;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Takes the server's answer to a tag request: the step is 0 for create, 1 for delete and 2 for
 * update. The server's tag goes on to the zipper.
 */
public final class TagSyncStep<T, R> implements Function<TagRestModel, TagEntity> {
   public final int step;
   public final DataSyncService service;
   public final TagEntity tag;

   public TagSyncStep(int step, DataSyncService service, TagEntity tag) {
      this.step = step;
      this.service = service;
      this.tag = tag;
   }

   @Override
   public TagEntity apply(TagRestModel response) {
      String[] steps = {"created", "deleted", "updated"};
      Timber.tag("SYNC-data").d("push a tag(id=" + this.tag.getId() + "): " + steps[this.step] + " as " + response.getTag().getServerId());
      return response.getTag();
   }
}
