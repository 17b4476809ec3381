/*
 * Room data access for the character table. Inserts go through an EntityInsertionAdapter whose
 * statement is INSERT OR REPLACE, run inside a transaction. findByGid binds the gid into a
 * one-parameter query and wraps CharacterCallable in an RxRoom Single that gives the first
 * matching row. The query runs each time the Single is subscribed to.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensalix.waterapp.data.db.entity.CharacterEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the character table.
 */
public final class CharacterDaoImpl implements CharacterDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<CharacterEntity> insertionAdapter;

   public CharacterDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<CharacterEntity>(database) {
         @Override
         public String createQuery() {
            // OR REPLACE makes an insert that clashes on a unique key replace the old row instead
            // of failing.
            return "INSERT OR REPLACE INTO `character` (`character_gid`,`character_location_gid`,`character_prefix`) VALUES (?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CharacterEntity value) {
            // Bind positions follow the column list: 1 is gid, 2 is location gid and 3 is prefix.
            statement.bindLong(1, value.getGid());
            statement.bindLong(2, value.getLocationGid());
            statement.bindString(3, value.getPrefix());
         }
      };
   }

   @Override
   public void insertCharacter(CharacterEntity character) {
      // Room throws if this runs inside a suspending transaction.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         insertionAdapter.insert(character);
         // Without this mark, endTransaction rolls the insert back, which is what happens when
         // insert throws.
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public Single<CharacterEntity> findByGid(long gid) {
      // Takes a pooled query with one argument slot; CharacterCallable later releases it.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM character WHERE character_gid = ?", 1);
      query.bindLong(1, gid);
      final CharacterCallable callable = new CharacterCallable(this, query);
      return RxRoom.createSingle(() -> {
         List<CharacterEntity> characters = callable.call();
         // A null result makes RxRoom's Single end with EmptyResultSetException, so an unknown gid
         // gives an error rather than a value.
         return characters.isEmpty() ? null : characters.get(0);
      });
   }
}
