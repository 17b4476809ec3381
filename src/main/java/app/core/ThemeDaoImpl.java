/*
 * Implements the theme DAO on Room. Inserts go through an insertion adapter inside a transaction,
 * and insertTheme writes synchronously on the calling thread. getTheme binds the gid into a pooled
 * query and returns a Maybe, which runs the query only when subscribed.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

/**
 * Data access for the theme table.
 */
public final class ThemeDaoImpl implements ThemeDao {
   public final RoomDatabase roomDatabase;
   public final EntityInsertionAdapter<ThemeEntity> insertionAdapter;

   public ThemeDaoImpl(RoomDatabase roomDatabase) {
      this.roomDatabase = roomDatabase;
      this.insertionAdapter = new EntityInsertionAdapter<ThemeEntity>(roomDatabase) {
         @Override
         public String createQuery() {
            // With INSERT OR REPLACE, inserting a gid that is already stored replaces that row
            // instead of failing.
            return "INSERT OR REPLACE INTO `theme` (`theme_gid`,`theme_location_gid`,`theme_is_default`,`theme_is_unlocked`,`theme_prefix`,`theme_image_scale`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ThemeEntity value) {
            statement.bindLong(1, value.getGid());
            statement.bindLong(2, value.getLocationGid());
            // Booleans are bound as 1 or 0, which ThemeCallable reads back as non-zero or zero.
            statement.bindLong(3, value.isDefault() ? 1 : 0);
            statement.bindLong(4, value.isUnlocked() ? 1 : 0);
            statement.bindString(5, value.getPrefix());
            statement.bindLong(6, value.getImageScale());
         }
      };
   }

   @Override
   public void insertTheme(ThemeEntity theme) {
      // Room throws if this blocking write is called inside a suspending transaction.
      roomDatabase.assertNotSuspendingTransaction();
      roomDatabase.beginTransaction();
      try {
         insertionAdapter.insert(theme);
         // Without this mark, endTransaction rolls back, so an exception from insert leaves the
         // table unchanged.
         roomDatabase.setTransactionSuccessful();
      } finally {
         roomDatabase.endTransaction();
      }
   }

   @Override
   public Maybe<ThemeEntity> getTheme(long gid) {
      // acquire takes a query with one argument slot from Room's pool, and gid fills slot 1.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM theme WHERE theme_gid = ?", 1);
      query.bindLong(1, gid);
      return new MaybeFromCallable<>(new ThemeQueryCallable(this, query));
   }
}
