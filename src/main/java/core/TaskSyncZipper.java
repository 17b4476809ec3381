package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import app.core.TaskDaoImpl;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Writes the result of a task upload: a task deleted locally leaves the table, any other task
 * keeps the server's id and is marked synced at the given time.
 */
public final class TaskSyncZipper<T, R> implements Function<Pair<TaskEntity, TaskEntity>, Completable> {
   public final DataSyncService service;
   public final long syncTime;

   public TaskSyncZipper(DataSyncService service, long syncTime) {
      this.service = service;
      this.syncTime = syncTime;
   }

   @Override
   public Completable apply(Pair<TaskEntity, TaskEntity> pair) {
      TaskEntity local = pair.getFirst();
      TaskEntity remote = pair.getSecond();
      return Completable.fromAction(() -> {
         TaskDaoImpl dao = (TaskDaoImpl) this.service.getDatabase().taskDao();
         if (local.isDeleted()) {
            dao.deleteById(local.getId());
         } else {
            dao.updateServerIdAndSyncTime(local.getId(), remote.getServerId(), this.syncTime);
         }
      });
   }
}
