/*
 * Implements ChecklistDao over Room. Two statement adapters share bindColumns, which fills the
 * same nine columns in the same order for the insert and for the SET part of the update; the
 * update then adds the row id as a tenth parameter for its WHERE. Times are stored as longs
 * through DateTimeConverter and flags as 1 or 0. deleteById compiles its own statement on each
 * call, and getAllChecklists hands an acquired query to ChecklistQuery, which reads the rows when
 * the Single is subscribed.
 */
package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the checklist table; each write runs in its own transaction.
 */
public final class ChecklistDaoImpl implements ChecklistDao {
   public final RoomDatabase __db;
   public final DateTimeConverter __dateConverter = new DateTimeConverter();
   public final EntityInsertionAdapter<ChecklistEntity> __insertionAdapterOfChecklistEntity;
   public final EntityDeletionOrUpdateAdapter<ChecklistEntity> __updateAdapterOfChecklistEntity;

   public ChecklistDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfChecklistEntity = new EntityInsertionAdapter<ChecklistEntity>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL, which lets the table assign a new id. Any
            // other id is inserted as given, and OR ABORT makes the insert fail if that id already
            // exists.
            return "INSERT OR ABORT INTO `checklist` (`checklist_id`,`checklist_server_id`,`checklist_task_id`,`checklist_is_checked`,`checklist_title`,`checklist_sort_index`,`checklist_modified_time`,`checklist_is_deleted`,`checklist_sync_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChecklistEntity value) {
            ChecklistDaoImpl.this.bindColumns(statement, value);
         }
      };
      this.__updateAdapterOfChecklistEntity = new EntityDeletionOrUpdateAdapter<ChecklistEntity>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `checklist` SET `checklist_id` = ?,`checklist_server_id` = ?,`checklist_task_id` = ?,`checklist_is_checked` = ?,`checklist_title` = ?,`checklist_sort_index` = ?,`checklist_modified_time` = ?,`checklist_is_deleted` = ?,`checklist_sync_time` = ? WHERE `checklist_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChecklistEntity value) {
            ChecklistDaoImpl.this.bindColumns(statement, value);
            // The WHERE parameter takes the same id that was bound at index 1. An id that matches
            // no row updates nothing and raises no error.
            statement.bindLong(10, value.getId());
         }
      };
   }

   public final void bindColumns(SupportSQLiteStatement statement, ChecklistEntity value) {
      statement.bindLong(1, value.getId());
      // The server id is nullable and is bound as SQL NULL when absent; bindLong could not take a
      // null.
      if (value.getServerId() == null) {
         statement.bindNull(2);
      } else {
         statement.bindLong(2, value.getServerId());
      }
      statement.bindLong(3, value.getTaskId());
      statement.bindLong(4, value.isChecked() ? 1 : 0);
      statement.bindString(5, value.getTitle());
      statement.bindLong(6, value.getSortIndex());
      statement.bindLong(7, __dateConverter.toLong(value.getModifiedTime()));
      statement.bindLong(8, value.isDeleted() ? 1 : 0);
      statement.bindLong(9, __dateConverter.toLong(value.getSyncTime()));
   }

   @Override
   public long insert(ChecklistEntity checklist) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // The returned value is the row id of the inserted row. For an entity with id 0, this is
         // the only place the newly assigned id appears.
         long id = __insertionAdapterOfChecklistEntity.insertAndReturnId(checklist);
         __db.setTransactionSuccessful();
         return id;
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void update(ChecklistEntity checklist) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // handle returns the number of rows changed, but update discards it, so callers cannot
         // tell whether a row matched.
         __updateAdapterOfChecklistEntity.handle(checklist);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Removes the row with the given local id.
    */
   public void deleteById(long id) {
      __db.assertNotSuspendingTransaction();
      // The statement is compiled on each call and closed in the finally block once the
      // transaction has ended.
      SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM checklist WHERE checklist_id = ?");
      statement.bindLong(1, id);
      __db.beginTransaction();
      try {
         // An id with no matching row deletes nothing and is not an error.
         statement.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         try {
            statement.close();
         } catch (IOException e) {
            // the delete has already finished; nothing else to release
         }
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public Single<List<ChecklistEntity>> getAllChecklists() {
      return RxRoom.createSingle(new ChecklistQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM checklist", 0)));
   }
}
