/*
 * Writes each local task and tag into the maps given at construction, keyed by getServerId, then
 * returns the REST call for tasks since lastSyncTime. The maps are held by reference and filled in
 * place, so the code that passed them in sees every entry once apply has run; an empty list leaves
 * its map untouched.
 */
package core;

import com.fensalix.waterapp.api.model.TasksRestModel;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Indexes the local tasks and tags by server id for the saver, then asks the server for the tasks
 * changed since the last sync.
 */
public final class TaskDownloadMapper<T, R> implements Function<Pair<List<TaskEntity>, List<TagEntity>>, Single<TasksRestModel>> {
   public final DataSyncService service;
   public final Map<Long, TagEntity> tagLookup;
   public final Map<Long, TaskEntity> taskLookup;
   public final long lastSyncTime;

   public TaskDownloadMapper(DataSyncService service, Map tagLookup, Map taskLookup, long lastSyncTime) {
      this.service = service;
      this.tagLookup = tagLookup;
      this.taskLookup = taskLookup;
      this.lastSyncTime = lastSyncTime;
   }

   @Override
   public Single<TasksRestModel> apply(Pair<List<TaskEntity>, List<TagEntity>> local) {
      for (TaskEntity task : local.getFirst()) {
         // A repeated server id overwrites, so the last row in list order wins.
         this.taskLookup.put(task.getServerId(), task);
      }
      for (TagEntity tag : local.getSecond()) {
         this.tagLookup.put(tag.getServerId(), tag);
      }
      return this.service.restApi.getTasksSince(this.lastSyncTime);
   }
}
