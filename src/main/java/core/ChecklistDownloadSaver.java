package core;

import android.util.LongSparseArray;

import com.fensalix.waterapp.api.model.ChecklistsRestModel;
import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.Map;

import org.joda.time.DateTime;

import app.core.ChecklistDaoImpl;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import timber.log.Timber;
import kotlin.jvm.internal.Ref;

/**
 * Applies one pulled checklist batch: the batch's time goes into syncTime and onto each
 * checklist, each checklist gets the local id of its task; known checklists are updated, new ones
 * inserted, and one whose task is not here or that is deleted with no local copy is skipped.
 * Emits the batch's time.
 */
public final class ChecklistDownloadSaver<T, R> implements Function<ChecklistsRestModel, Single<Long>> {
   public final DataSyncService service;
   public final Ref.LongRef syncTime;
   public final LongSparseArray<Long> taskIds;
   public final Map<Long, ChecklistEntity> checklistMap;

   public ChecklistDownloadSaver(DataSyncService service, Ref.LongRef syncTime, LongSparseArray taskIds, Map checklistMap) {
      this.service = service;
      this.syncTime = syncTime;
      this.taskIds = taskIds;
      this.checklistMap = checklistMap;
   }

   @Override
   public Single<Long> apply(ChecklistsRestModel batch) {
      this.syncTime.element = batch.getLastUpdatedAt().getMillis();
      ChecklistDaoImpl dao = (ChecklistDaoImpl) this.service.getDatabase().checklistDao();
      for (ChecklistEntity checklist : batch.getChecklists()) {
         checklist.setSyncTime(new DateTime(this.syncTime.element));
         Timber.tag("SYNC-data").d("pull checklist (" + checklist + ")");
         Long taskId = checklist.getTaskServerId() != null ? this.taskIds.get(checklist.getTaskServerId()) : null;
         ChecklistEntity localChecklist = this.checklistMap.get(checklist.getServerId());
         if (localChecklist != null) {
            checklist.setId(localChecklist.getId());
            checklist.setTaskId(taskId != null ? taskId : localChecklist.getTaskId());
            dao.update(checklist);
         } else if (!checklist.isDeleted() && taskId != null) {
            checklist.setTaskId(taskId);
            dao.insert(checklist);
         }
      }
      return Single.just(this.syncTime.element);
   }
}
