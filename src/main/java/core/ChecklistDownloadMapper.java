package core;

import android.util.LongSparseArray;

import com.fensalix.waterapp.api.model.ChecklistsRestModel;
import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Indexes the local checklists by server id and the local task ids by task server id for the
 * saver, then asks the server for the checklists changed since the last sync.
 */
public final class ChecklistDownloadMapper<T, R> implements Function<Pair<List<ChecklistEntity>, List<TaskEntity>>, Single<ChecklistsRestModel>> {
   public final DataSyncService service;
   public final LongSparseArray<Long> taskIds;
   public final Map<Long, ChecklistEntity> checklistMap;
   public final long lastSyncTime;

   public ChecklistDownloadMapper(DataSyncService service, LongSparseArray taskIds, Map checklistMap, long lastSyncTime) {
      this.service = service;
      this.taskIds = taskIds;
      this.checklistMap = checklistMap;
      this.lastSyncTime = lastSyncTime;
   }

   @Override
   public Single<ChecklistsRestModel> apply(Pair<List<ChecklistEntity>, List<TaskEntity>> local) {
      for (ChecklistEntity checklist : local.getFirst()) {
         this.checklistMap.put(checklist.getServerId(), checklist);
      }
      for (TaskEntity task : local.getSecond()) {
         if (task.getServerId() != null) {
            this.taskIds.put(task.getServerId(), task.getId());
         }
      }
      return this.service.restApi.getChecklistsSince(this.lastSyncTime);
   }
}
