package core;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensalix.waterapp.feature.sync.DataSyncService;

import app.core.TagRoomDao;
import app.core.TaskDaoImpl;

/**
 * Removes the deleted rows the server no longer needs to hear about: tags deleted after their last
 * sync or never uploaded, and tasks deleted before they were ever uploaded.
 */
public final class UnnecessaryDataRemover implements Runnable {
   public final DataSyncService service;

   public UnnecessaryDataRemover(DataSyncService service) {
      this.service = service;
   }

   @Override
   public void run() {
      TagRoomDao tagDao = (TagRoomDao) this.service.getDatabase().tagDao();
      SupportSQLiteStatement tagStatement = tagDao.__purgeDeletedAndSyncedTag.acquire();
      try {
         tagStatement.executeUpdateDelete();
      } finally {
         tagDao.__purgeDeletedAndSyncedTag.release(tagStatement);
      }
      TaskDaoImpl taskDao = (TaskDaoImpl) this.service.getDatabase().taskDao();
      SupportSQLiteStatement taskStatement = taskDao.__preparedStmtOfDeleteInvalidDeleted.acquire();
      try {
         taskStatement.executeUpdateDelete();
      } finally {
         taskDao.__preparedStmtOfDeleteInvalidDeleted.release(taskStatement);
      }
   }
}
