/*
 * Reads and writes character skin rows through Room. The constructor builds one insertion adapter
 * that maps each entity field onto a column, and insertCharacterSkin runs that adapter inside a
 * transaction. getAllCharacterSkins turns the whole table back into entities through a cursor.
 * Flags are stored as 1 or 0 and read back with any non-zero value meaning true, so a write
 * followed by a read gives back the same entity.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Data access for the characterskin table.
 */
public final class CharacterSkinDao implements SkinDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<CharacterSkinEntity> insertionAdapter;

   public CharacterSkinDao(RoomDatabase database) {
      this.database = database;
      // INSERT OR REPLACE means a skin whose key already exists overwrites the stored row.
      // Inserting an unlocked copy of a skin therefore updates that skin instead of failing.
      this.insertionAdapter = new EntityInsertionAdapter<CharacterSkinEntity>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `characterskin` (`characterskin_gid`,`characterskin_prefix`,`characterskin_character_gid`,`characterskin_is_seen`,`characterskin_is_unlocked`,`characterskin_is_default`,`characterskin_price`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CharacterSkinEntity value) {
            // Bind indexes start at 1 and follow the column order in createQuery. Reordering one
            // side without the other writes values into the wrong columns.
            statement.bindLong(1, value.getGid());
            statement.bindString(2, value.getPrefix());
            statement.bindLong(3, value.getCharacterGid());
            statement.bindLong(4, value.isSeen() ? 1 : 0);
            statement.bindLong(5, value.isUnlocked() ? 1 : 0);
            statement.bindLong(6, value.isDefault() ? 1 : 0);
            statement.bindLong(7, value.getPrice());
         }
      };
   }

   @Override
   public void insertCharacterSkin(CharacterSkinEntity skin) {
      database.assertNotSuspendingTransaction();
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back.
      database.beginTransaction();
      try {
         insertionAdapter.insert(skin);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public Single<List<CharacterSkinEntity>> getAllCharacterSkins() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM characterskin", 0);
      return RxRoom.createSingle(new Callable<List<CharacterSkinEntity>>() {
         @Override
         public List<CharacterSkinEntity> call() throws Exception {
            // The query runs each time the Single is subscribed, not when getAllCharacterSkins is
            // called, so every subscription reads the table anew.
            Cursor cursor = DBUtil.query(CharacterSkinDao.this.database, query, false, null);
            try {
               int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_gid");
               int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_prefix");
               int characterGidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_character_gid");
               int seenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_seen");
               int unlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_unlocked");
               int defaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_is_default");
               int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterskin_price");
               // An empty table gives an empty list, never null.
               List<CharacterSkinEntity> skins = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  // The constructor arguments must follow the entity's parameter order; the three
                  // flags turn from stored integers back into booleans here.
                  skins.add(new CharacterSkinEntity(cursor.getLong(gidIndex), cursor.getString(prefixIndex), cursor.getLong(characterGidIndex),
                          cursor.getInt(seenIndex) != 0, cursor.getInt(unlockedIndex) != 0, cursor.getInt(defaultIndex) != 0, cursor.getInt(priceIndex)));
               }
               return skins;
            } finally {
               cursor.close();
            }
         }

         @Override
         public void finalize() {
            query.release();
         }
      });
   }
}
