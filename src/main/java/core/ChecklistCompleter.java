package core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;

import org.joda.time.DateTime;

import app.core.ChecklistDaoImpl;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Writes the uploaded checklists: one deleted locally leaves the table, any other keeps its server
 * id and is marked synced at the given time.
 */
public final class ChecklistCompleter<T, R> implements Function<List<ChecklistEntity>, Completable> {
   public final DataSyncService service;
   public final long syncTime;

   public ChecklistCompleter(DataSyncService service, long syncTime) {
      this.service = service;
      this.syncTime = syncTime;
   }

   @Override
   public Completable apply(List<ChecklistEntity> checklists) {
      return Completable.fromAction(() -> {
         ChecklistDaoImpl dao = (ChecklistDaoImpl) this.service.getDatabase().checklistDao();
         for (ChecklistEntity checklist : checklists) {
            if (checklist.isDeleted()) {
               dao.deleteById(checklist.getId());
            } else {
               checklist.setSyncTime(new DateTime(this.syncTime));
               dao.update(checklist);
            }
         }
      });
   }
}
