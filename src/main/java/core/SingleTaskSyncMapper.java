/*
 * Uploads one task, then reads from Room the checklists whose checklist_task_id equals the stored
 * task id, so the next step can upload them.
 */
package core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;

import app.core.ChecklistDaoImpl;
import app.core.ChecklistQuery;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Uploads the one task, then loads its checklists for the completer.
 */
public final class SingleTaskSyncMapper<T, R> implements Function<TaskEntity, Single<List<ChecklistEntity>>> {
   public final DataSyncService service;
   public final long startTime;
   public final long taskId;

   public SingleTaskSyncMapper(DataSyncService service, long startTime, long taskId) {
      this.service = service;
      this.startTime = startTime;
      this.taskId = taskId;
   }

   @Override
   public Single<List<ChecklistEntity>> apply(TaskEntity task) {
      // Acquired and bound when apply runs, before anything subscribes; the 1 is the number of
      // bind arguments.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM checklist WHERE checklist_task_id = ?", 1);
      // Binds the taskId given to the constructor, not the id of the task passed in.
      query.bindLong(1, this.taskId);
      ChecklistQuery checklists = new ChecklistQuery((ChecklistDaoImpl) this.service.getDatabase().checklistDao(), query);
      // andThen reads the checklists only after the upload completes; if the upload fails, the
      // Single ends with that error and the read is skipped.
      return DataSyncService.syncTask(this.service, task, this.startTime).andThen(RxRoom.createSingle(checklists));
   }
}
