package core;

import androidx.room.RoomSQLiteQuery;

import com.fensalix.waterapp.api.model.ChecklistRestModel;
import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import app.core.Api;
import app.core.SyncFailureHandler;
import app.core.TaskDaoImpl;
import app.core.TaskEntityCallable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Builds the server request for one checklist, with the server id of its task: a checklist with no
 * server id yet (null or negative) is created (step 0), a deleted one is deleted (1), any other
 * updated (2). A failed request goes to SyncFailureHandler and yields nothing.
 */
public final class ChecklistSyncMapper<T, R> implements Function<ChecklistEntity, Maybe<Pair<ChecklistEntity, ChecklistEntity>>> {
   public final DataSyncService service;

   public ChecklistSyncMapper(DataSyncService service) {
      this.service = service;
   }

   @Override
   public Maybe<Pair<ChecklistEntity, ChecklistEntity>> apply(ChecklistEntity checklist) throws Exception {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_id = ?", 1);
      query.bindLong(1, checklist.getTaskId());
      try {
         TaskEntity task = (TaskEntity) new TaskEntityCallable((TaskDaoImpl) this.service.getDatabase().taskDao(), query).call();
         checklist.setTaskServerId(task.getServerId());
      } catch (androidx.room.EmptyResultSetException e) {
         checklist.setTaskServerId(null);
      } finally {
         query.release();
      }
      Api api = this.service.restApi;
      Long serverId = checklist.getServerId();
      int step;
      Maybe<ChecklistRestModel> request;
      if (serverId == null || serverId < 0L) {
         step = 0;
         request = api.createChecklist(new ChecklistRestModel(checklist)).toMaybe();
      } else if (checklist.isDeleted()) {
         step = 1;
         request = api.deleteChecklist(serverId).toMaybe();
      } else {
         step = 2;
         request = api.updateChecklist(serverId, new ChecklistRestModel(checklist)).toMaybe();
      }
      return request.map(response -> new Pair<>(checklist, response.getChecklist()))
            .onErrorResumeNext(new SyncFailureHandler<>(step, this.service, checklist));
   }
}
