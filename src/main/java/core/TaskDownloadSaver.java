package core;

import com.fensalix.waterapp.api.model.TasksRestModel;
import com.fensalix.waterapp.data.db.entity.ITag;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.Map;

import org.joda.time.DateTime;

import app.core.TaskDaoImpl;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Applies one pulled task batch: each task gets the local id of its tag (the unset tag when the
 * tag is unknown) and the batch's time as sync time; known tasks are updated, new ones inserted,
 * and a task deleted on the server with no local copy is skipped. Emits the batch's time.
 */
public final class TaskDownloadSaver<T, R> implements Function<TasksRestModel, Single<Long>> {
   public final DataSyncService service;
   public final Map<Long, TagEntity> tagLookup;
   public final Map<Long, TaskEntity> taskLookup;

   public TaskDownloadSaver(DataSyncService service, Map tagLookup, Map taskLookup) {
      this.service = service;
      this.tagLookup = tagLookup;
      this.taskLookup = taskLookup;
   }

   @Override
   public Single<Long> apply(TasksRestModel batch) {
      long syncTime = batch.getLastUpdatedAt().getMillis();
      TaskDaoImpl dao = (TaskDaoImpl) this.service.getDatabase().taskDao();
      for (TaskEntity task : batch.getTasks()) {
         task.setSyncTime(new DateTime(syncTime));
         TagEntity tag = this.tagLookup.get(task.getTagServerId());
         task.setTagId(tag != null ? tag.getId() : ITag.Companion.UNSET_TAG_ID);
         Timber.tag("SYNC-data").d("pull task (" + task + ")");
         TaskEntity localTask = this.taskLookup.get(task.getServerId());
         if (localTask != null) {
            task.setId(localTask.getId());
            dao.update(task);
         } else if (!task.isDeleted()) {
            dao.insertSingle(task).blockingGet();
         }
      }
      return Single.just(syncTime);
   }
}
