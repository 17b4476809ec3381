package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.CollectableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room data access for the collectable table. Each write runs inside its own transaction, and
 * reads go through a callable passed to ReactiveQueries.
 */
public final class CollectableDao implements CollectableQueries {

    public final RoomDatabase database;
    public final EntityInsertAdapter<CollectableEntity> insertAdapter;
    public final EntityUpdateAdapter<CollectableEntity> updateAdapter;
    public final SharedStatement markSeenStatement;

    public CollectableDao(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        insertAdapter = new EntityInsertAdapter(database) {
            @Override
            public void bind(BoundStatement statement, Object item) {
                CollectableEntity entity = (CollectableEntity) item;
                long gid = entity.getGid();
                // Parameter indexes are 1-based and follow the column list in createQuery, so
                // reordering one side means reordering the other.
                statement.delegate.bindLong(1, gid);
                long locationGid = entity.getLocationGid();
                statement.delegate.bindLong(2, locationGid);
                // A null prefix is bound as SQL NULL, and getAll reads it back as null.
                if (entity.getPrefix() == null) {
                    statement.delegate.bindNull(3);
                } else {
                    String prefix = entity.getPrefix();
                    statement.delegate.bindString(3, prefix);
                }
                // Booleans are stored as 0 or 1; getAll treats any nonzero value as true.
                long unlocked = entity.isUnlocked() ? 1 : 0;
                statement.delegate.bindLong(4, unlocked);
                long seen = entity.isSeen() ? 1 : 0;
                statement.delegate.bindLong(5, seen);
                long price = entity.getPrice();
                statement.delegate.bindLong(6, price);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is replaced
                // instead of rejected.
                return "INSERT OR REPLACE INTO `collectable` (`collectable_gid`,`collectable_location_gid`,`collectable_prefix`,`collectable_is_unlocked`,`collectable_is_seen`,`collectable_price`) VALUES (?,?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityUpdateAdapter(database) {
            @Override
            public void bind(BoundStatement statement, Object item) {
                CollectableEntity entity = (CollectableEntity) item;
                long gid = entity.getGid();
                statement.delegate.bindLong(1, gid);
                long locationGid = entity.getLocationGid();
                statement.delegate.bindLong(2, locationGid);
                if (entity.getPrefix() == null) {
                    statement.delegate.bindNull(3);
                } else {
                    String prefix = entity.getPrefix();
                    statement.delegate.bindString(3, prefix);
                }
                long unlocked = entity.isUnlocked() ? 1 : 0;
                statement.delegate.bindLong(4, unlocked);
                long seen = entity.isSeen() ? 1 : 0;
                statement.delegate.bindLong(5, seen);
                long price = entity.getPrice();
                statement.delegate.bindLong(6, price);
                // The WHERE clause matches on the same gid
                long whereGid = entity.getGid();
                // Index 7 is the WHERE parameter. It takes the same gid that is bound in SET, so
                // an update never moves a row to a new gid.
                statement.delegate.bindLong(7, whereGid);
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation aborts this statement and throws, and the
                // surrounding transaction in update then rolls back.
                return "UPDATE OR ABORT `collectable` SET `collectable_gid` = ?,`collectable_location_gid` = ?,`collectable_prefix` = ?,`collectable_is_unlocked` = ?,`collectable_is_seen` = ?,`collectable_price` = ? WHERE `collectable_gid` = ?";
            }
        };
        markSeenStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                // Takes one gid parameter; a gid with no row changes nothing.
                return "UPDATE collectable SET collectable_is_seen = 1 WHERE collectable_gid = ?";
            }
        };
        new AtomicBoolean(false);
    }

    public Maybe<List<CollectableEntity>> getAll() {
        RoomQuery query = RoomQuery.acquire("SELECT * FROM collectable", 0);
        return ReactiveQueries.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor cursor = QueryUtils.query(CollectableDao.this.database, query, false, null);
                ArrayList<CollectableEntity> list;
                try {
                    int gidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_gid");
                    int locationGidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_location_gid");
                    int prefixIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_prefix");
                    int unlockedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_is_unlocked");
                    int seenIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_is_seen");
                    int priceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collectable_price");
                    // An empty table yields an empty list, never null.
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
                    // Closed in finally so that a missing column or a read error does not leave
                    // the cursor open.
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
        // Throws if called from inside a suspending Room transaction, which this blocking
        // transaction must not join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            id = insertAdapter.insertAndReturnId(entity);
            // Marked successful only after the insert returns; if it throws, endTransaction rolls
            // the transaction back.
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
            // A gid that matches no row updates nothing and raises no error.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
