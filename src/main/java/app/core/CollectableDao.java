/*
 * Persists CollectableEntity rows and reads them back. The constructor builds an insertion
 * adapter, an update adapter and a shared statement, all tied to the given database, and the
 * public methods drive them. insert and update pass an entity to the matching adapter, which binds
 * its six fields in column order; update also binds the gid a second time for its WHERE clause.
 * getAll wraps a SELECT of every row in an RxJava Single, which maps each cursor row back into a
 * CollectableEntity with the same six values.
 */
package app.core;

import io.reactivex.Single;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.CollectableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room data access for the collectable table. Each write runs inside its own transaction, and
 * reads go through a callable passed to RxRoom.
 */
public final class CollectableDao implements CollectableDaoApi {

    /**
     * Shared by both adapters, the statement and the query in getAll; each of them runs against
     * this database.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CollectableEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<CollectableEntity> updateAdapter;
    public final SharedSQLiteStatement markSeenStatement;

    public CollectableDao(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Positions 1 to 6 follow the column list in createQuery. Booleans go in as 1 or
                // 0, and getAll reads any nonzero value back as true.
                CollectableEntity entity = (CollectableEntity) item;
                long gid = entity.getGid();
                statement.bindLong(1, gid);
                long locationGid = entity.getLocationGid();
                statement.bindLong(2, locationGid);
                // A null prefix is bound as SQL NULL rather than passed to bindString.
                if (entity.getPrefix() == null) {
                    statement.bindNull(3);
                } else {
                    String prefix = entity.getPrefix();
                    statement.bindString(3, prefix);
                }
                long unlocked = entity.isUnlocked() ? 1 : 0;
                statement.bindLong(4, unlocked);
                long seen = entity.isSeen() ? 1 : 0;
                statement.bindLong(5, seen);
                long price = entity.getPrice();
                statement.bindLong(6, price);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that when the new row conflicts on a unique or primary key,
                // SQLite deletes the old row and inserts this one instead of failing.
                return "INSERT OR REPLACE INTO `collectable` (`collectable_gid`,`collectable_location_gid`,`collectable_prefix`,`collectable_is_unlocked`,`collectable_is_seen`,`collectable_price`) VALUES (?,?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                CollectableEntity entity = (CollectableEntity) item;
                long gid = entity.getGid();
                statement.bindLong(1, gid);
                long locationGid = entity.getLocationGid();
                statement.bindLong(2, locationGid);
                if (entity.getPrefix() == null) {
                    statement.bindNull(3);
                } else {
                    String prefix = entity.getPrefix();
                    statement.bindString(3, prefix);
                }
                long unlocked = entity.isUnlocked() ? 1 : 0;
                statement.bindLong(4, unlocked);
                long seen = entity.isSeen() ? 1 : 0;
                statement.bindLong(5, seen);
                long price = entity.getPrice();
                statement.bindLong(6, price);
                // The WHERE clause matches on the same gid
                long whereGid = entity.getGid();
                statement.bindLong(7, whereGid);
            }

            @Override
            public String createQuery() {
                // Every column is set, including gid, which is set to its own value. OR ABORT
                // makes a constraint conflict abort the statement, and an entity whose gid matches
                // no row changes nothing.
                return "UPDATE OR ABORT `collectable` SET `collectable_gid` = ?,`collectable_location_gid` = ?,`collectable_prefix` = ?,`collectable_is_unlocked` = ?,`collectable_is_seen` = ?,`collectable_price` = ? WHERE `collectable_gid` = ?";
            }
        };
        markSeenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Its single placeholder takes the gid, and the flag is set to 1, the same
                // encoding the adapters use for true.
                return "UPDATE collectable SET collectable_is_seen = 1 WHERE collectable_gid = ?";
            }
        };
        new AtomicBoolean(false);
    }

    public Single<List<CollectableEntity>> getAll() {
        // The query has no placeholders, so the argument count is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM collectable", 0);
        return RxRoom.createSingle(new Callable<List<CollectableEntity>>() {
            @Override
            public List<CollectableEntity> call() throws Exception {
                // Runs on each subscription, so every subscriber gets a fresh read of the table.
                Cursor cursor = DBUtil.query(CollectableDao.this.database, query, false, null);
                ArrayList<CollectableEntity> list;
                try {
                    // Indices are looked up once by column name before the loop. A missing column
                    // throws, and the finally block still closes the cursor.
                    int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_gid");
                    int locationGidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_location_gid");
                    int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_prefix");
                    int unlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_is_unlocked");
                    int seenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_is_seen");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectable_price");
                    // Sized to the row count; an empty table yields an empty list, not an error.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long gid = cursor.getLong(gidIndex);
                        long locationGid = cursor.getLong(locationGidIndex);
                        String prefix = cursor.getString(prefixIndex);
                        boolean unlocked = cursor.getInt(unlockedIndex) != 0;
                        boolean seen = cursor.getInt(seenIndex) != 0;
                        int price = cursor.getInt(priceIndex);
                        list.add(new CollectableEntity(gid, locationGid, prefix, unlocked, seen, price));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // Releases the acquired query once this callable is collected
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    public long insert(CollectableEntity entity) {
        // The order is fixed: first the check, then beginTransaction, then the insert. If
        // insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the transaction back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            // Returns the row id reported by the insert.
            id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    public void update(CollectableEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE inside the transaction opened above.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
