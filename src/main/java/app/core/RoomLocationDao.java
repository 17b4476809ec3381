/*
 * Reads and writes rows of the location table, and fills per-location child lists of characters,
 * skins, collectables and themes from their own tables. The constructor prepares an insert
 * adapter, an update adapter and a shared mark-seen statement, all bound to the one RoomDatabase
 * held in database. Reads go through readLocations, which getAllLocations and findByGid wrap in an
 * RxJava Single, and update and insertLocation each run inside their own transaction. Each load
 * method takes a LongSparseArray keyed by parent gid whose values are ready-made lists, and
 * appends matching rows to those lists in place. loadCharactersWithSkins calls loadCharacterSkins
 * for the characters it finds.
 */
package app.core;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.CharacterEntity;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CharacterWithSkin;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements LocationDao over a RoomDatabase. Instances hold no row data of their own, only the
 * database and the prepared statements built once in the constructor.
 */
public final class RoomLocationDao implements LocationDao {
    /**
     * Source for every query, cursor and transaction in this class. The adapters and the statement
     * below are built against the same instance.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole LocationEntity as one row. Its statement uses INSERT OR REPLACE, so inserting
     * a gid that already exists replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<LocationEntity> insertionAdapter;
    /**
     * Updates the row whose location_gid equals the entity's gid. It binds ten parameters: the
     * nine column values, then the gid again for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<LocationEntity> updateAdapter;
    /**
     * Sets location_is_seen to 1 for the one gid passed as its single parameter. As a
     * SharedSQLiteStatement it reuses one compiled statement across calls.
     */
    public final SharedSQLiteStatement markSeenStatement;

    public RoomLocationDao(RoomDatabase roomDatabase){
        this.database=roomDatabase;

        this.insertionAdapter = new EntityInsertionAdapter<LocationEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity locationEntity) {
                // Parameter order must match the column list in createQuery: gid first, then the
                // three flags, then prefix, image scale and the three colors.
                stmt.bindLong(1,locationEntity.getGid());
                // Booleans are stored as integers, 1 for true and 0 for false. readLocations turns
                // any non-zero value back into true.
                stmt.bindLong(2, (long) (locationEntity.isPremiumRequired() ? 1 : 0));
                stmt.bindLong(3, (long) (locationEntity.isUnlocked()?1:0));
                stmt.bindLong(4, (long)(locationEntity.isSeen()?1:0));
                // Nullable text columns are bound with bindNull when the value is null, so the row
                // stores SQL NULL. The same check repeats for each color below.
                if(locationEntity.prefix==null){
                    stmt.bindNull(5);
                }else{
                    stmt.bindString(5,locationEntity.prefix);
                }
                stmt.bindLong(6,locationEntity.getImageScale());
                if(locationEntity.getBannerColor()==null){
                    stmt.bindNull(7);
                }else{
                    stmt.bindString(7,locationEntity.getBannerColor());
                }
                if (locationEntity.getBannerBackgroundColor() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, locationEntity.getBannerBackgroundColor());
                }
                if (locationEntity.getCollectableBackgroundColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, locationEntity.getCollectableBackgroundColor());
                }
            }

            @Override
            public String createQuery() {
                // Nine placeholders, one per column. With OR REPLACE, a clash on the table's
                // unique key deletes the old row and writes the new one.
                return "INSERT OR REPLACE INTO `location` (`location_gid`,`location_is_premium_required`,`location_is_unlocked`,`location_is_seen`,`location_prefix`,`location_image_scale`,`location_banner_color`,`location_banner_background_color`,`location_collectable_background_color`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };

        // support update function
        this.updateAdapter=new EntityDeletionOrUpdateAdapter<LocationEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity locationEntity) {
                // Positions 1 to 9 mirror the insert adapter's binding exactly, so any change to
                // the column order must be made in both adapters.
                stmt.bindLong(1,locationEntity.getGid());
                stmt.bindLong(2, (long) (locationEntity.isPremiumRequired() ? 1 : 0));
                stmt.bindLong(3, (long) (locationEntity.isUnlocked() ? 1 : 0));
                stmt.bindLong(4, (long) (locationEntity.isSeen() ? 1 : 0));
                if (locationEntity.prefix == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, locationEntity.prefix);
                }
                stmt.bindLong(6, locationEntity.getImageScale());
                if (locationEntity.getBannerColor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, locationEntity.getBannerColor());
                }
                if (locationEntity.getBannerBackgroundColor() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, locationEntity.getBannerBackgroundColor());
                }
                if (locationEntity.getCollectableBackgroundColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, locationEntity.getCollectableBackgroundColor());
                }
                // Position 10 feeds the WHERE clause. It is the same gid bound at position 1, so
                // the row's gid value is rewritten to itself.
                stmt.bindLong(10,locationEntity.getGid());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure abort this statement and raise an error. A
                // gid with no matching row changes nothing, and the adapter reports 0.
                return "UPDATE OR ABORT `location` SET `location_gid` = ?,`location_is_premium_required` = ?,`location_is_unlocked` = ?,`location_is_seen` = ?,`location_prefix` = ?,`location_image_scale` = ?,`location_banner_color` = ?,`location_banner_background_color` = ?,`location_collectable_background_color` = ? WHERE `location_gid` = ?";
            }
        };

        new AtomicBoolean(false);
        markSeenStatement=new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the seen flag changes; the other columns of the row are left as they are.
                return "UPDATE location SET location_is_seen = 1 WHERE location_gid = ?";
            }
        };
    }

    /**
     * Fills each list in map, keyed by location gid, with that location's characters, each paired
     * with its skins. The query result is read twice. The first pass collects every character gid
     * into a second map with empty lists, and loadCharacterSkins fills those lists. The second
     * pass builds one CharacterWithSkin per row and appends it to the list of its location. Lists
     * must already be present as values; keys whose value is null receive nothing.
     */
    public final void loadCharactersWithSkins(LongSparseArray<ArrayList<CharacterWithSkin>> map) {
        // An empty map would produce an IN () clause with no values, so the method returns before
        // any query.
        if (map.isEmpty()) {
            return;
        }
        // Splits large maps so that no single IN list binds more than 999 parameters, the classic
        // SQLite host-parameter limit. For 2500 keys, the loop calls itself at 999 and again at
        // 1998, leaving 502 keys in recursiveMap for the final call below. Each sub-map holds the
        // caller's own list objects, so results land in the original map.
        if (map.size() > 999) {
            // Load the keys in batches of at most 999
            LongSparseArray<ArrayList<CharacterWithSkin>> recursiveMap = new LongSparseArray<>(999);
            int limit = map.size();
            int recursiveBatchCount = 0;
            int maxDataCount = 0;
            while (maxDataCount < limit) {
                recursiveMap.put(map.keyAt(maxDataCount), map.valueAt(maxDataCount));
                maxDataCount++;
                recursiveBatchCount++;
                if (recursiveBatchCount == 999) {
                    loadCharactersWithSkins(recursiveMap);
                    recursiveMap = new LongSparseArray<>(999);
                    recursiveBatchCount = 0;
                }
            }
            // Flushes the last partial batch. When the size is an exact multiple of 999, the
            // counter is 0 here and nothing more runs.
            if (recursiveBatchCount > 0) {
                loadCharactersWithSkins(recursiveMap);
                return;
            }
            return;
        }
        // Builds SELECT ... IN (?,?,...) with one placeholder per key, then binds the keys in the
        // map's key order, starting at index 1.
        StringBuilder pc_text = new StringBuilder();
        pc_text.append("SELECT `character_gid`,`character_location_gid`,`character_prefix` FROM `character` WHERE `character_location_gid` IN (");
        int queryParamSize = map.size();
        StringUtil.appendPlaceholders(pc_text, queryParamSize);
        pc_text.append(")");
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(pc_text.toString(), queryParamSize + 0);
        int queryParamIdx = 1;
        for (int i = 0; i < map.size(); i++) {
            _stmt.bindLong(queryParamIdx, map.keyAt(i));
            queryParamIdx++;
        }
        // The cursor is closed in finally whether or not reading throws.
        Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // If the location gid column is missing from the result, no row can be matched to a
            // key. The whole body is then skipped and the lists stay as they were.
            int _cursorIndexOfCharacterLocationGid = CursorUtil.getColumnIndex(_cursor, "character_location_gid");
            if (_cursorIndexOfCharacterLocationGid != -1) {
                int _cursorIndexOfCharacterGid = CursorUtil.getColumnIndex(_cursor, "character_gid");
                int _cursorIndexOfCharacterLocationGid2 = CursorUtil.getColumnIndex(_cursor, "character_location_gid");
                int _cursorIndexOfCharacterPrefix = CursorUtil.getColumnIndex(_cursor, "character_prefix");
                LongSparseArray<ArrayList<CharacterSkinEntity>> _tmpMapSkins = new LongSparseArray<>(10);
                // First pass: one entry per distinct character gid. A repeated gid keeps its
                // existing list rather than getting a new one.
                while (_cursor.moveToNext()) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfCharacterGid);
                    if (((ArrayList) _tmpMapSkins.get(_tmpKey)) == null) {
                        _tmpMapSkins.put(_tmpKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row so the second loop can walk the same rows again
                // after the skins are loaded.
                _cursor.moveToPosition(-1);
                // Runs before the second pass so each skins list is complete when it is attached
                // to its character.
                loadCharacterSkins(_tmpMapSkins);
                while (_cursor.moveToNext()) {
                    // Rows whose location gid is not a key of map are skipped.
                    ArrayList<CharacterWithSkin> collection = (ArrayList) map.get(_cursor.getLong(_cursorIndexOfCharacterLocationGid));
                    if (collection != null) {
                        CharacterEntity _tmpCharacter = null;
                        // A character object is built only if at least one of its three columns is
                        // non-null; otherwise the pair carries a null character. Columns absent
                        // from the cursor default to 0 or null.
                        if ((_cursorIndexOfCharacterGid != -1 && !_cursor.isNull(_cursorIndexOfCharacterGid))
                                || (_cursorIndexOfCharacterLocationGid2 != -1 && !_cursor.isNull(_cursorIndexOfCharacterLocationGid2))
                                || (_cursorIndexOfCharacterPrefix != -1 && !_cursor.isNull(_cursorIndexOfCharacterPrefix))
                        ) {
                            _tmpCharacter = new CharacterEntity(
                                    _cursorIndexOfCharacterGid == -1 ? 0 : _cursor.getLong(_cursorIndexOfCharacterGid),
                                    _cursorIndexOfCharacterLocationGid2 == -1 ? 0 : _cursor.getLong(_cursorIndexOfCharacterLocationGid2),
                                    _cursorIndexOfCharacterPrefix == -1 ? null : _cursor.getString(_cursorIndexOfCharacterPrefix)
                            );
                        }

                        // Looks up the list filled by loadCharacterSkins. A gid absent from that
                        // map gets a fresh empty list, so the pair never holds a null skins list.
                        ArrayList<CharacterSkinEntity> _tmpSkinsCollection = (ArrayList) _tmpMapSkins.get(_cursor.getLong(_cursorIndexOfCharacterGid));

                        if (_tmpSkinsCollection == null) {
                            _tmpSkinsCollection = new ArrayList<>();
                        }
                        collection.add(new CharacterWithSkin(_tmpCharacter, _tmpSkinsCollection));
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each list in map, keyed by character gid, every characterskin row whose
     * characterskin_character_gid equals that key. The empty check, batching, placeholder building
     * and binding follow the same steps as loadCharactersWithSkins.
     */
    public final void loadCharacterSkins(LongSparseArray<ArrayList<CharacterSkinEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Same 999-key batching as above; each recursive call appends into the shared list
        // objects.
        if (map.size() > 999) {
            LongSparseArray<ArrayList<CharacterSkinEntity>> recursiveMap = new LongSparseArray<>(999);
            int limit = map.size();
            int batchCount = 0;
            int maxDataCount = 0;
            while (maxDataCount < limit) {
                recursiveMap.put(map.keyAt(maxDataCount), map.valueAt(maxDataCount));
                maxDataCount++;
                batchCount++;
                if (batchCount == 999) {
                    loadCharacterSkins(recursiveMap);
                    recursiveMap = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadCharacterSkins(recursiveMap);
            }
            return;

        }
        StringBuilder pc_text = new StringBuilder();
        pc_text.append("SELECT `characterskin_gid`,`characterskin_prefix`,`characterskin_character_gid`,`characterskin_is_seen`,`characterskin_is_unlocked`,`characterskin_is_default`,`characterskin_price` FROM `characterskin` WHERE `characterskin_character_gid` IN (");
        int queryParamSize = map.size();
        StringUtil.appendPlaceholders(pc_text, queryParamSize);
        pc_text.append(")");

        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(pc_text.toString(), queryParamSize + 0);
        int queryParamIdx = 1;
        for (int i = 0; i < map.size(); i++) {
            _stmt.bindLong(queryParamIdx, map.keyAt(i));
            queryParamIdx++;
        }
        Cursor _cursor = DBUtil.query(database, _stmt, false, null);

        try {
            // Without the character gid column, no row can be routed to a list, so nothing is
            // added.
            int _cursorIndexOfCharacterSkinCharacterLocationGid = CursorUtil.getColumnIndex(_cursor, "characterskin_character_gid");
            if (_cursorIndexOfCharacterSkinCharacterLocationGid != -1) {
                int _cursorIndexOfCharacterSkinGid = CursorUtil.getColumnIndex(_cursor, "characterskin_gid");
                int _cursorIndexOfCharacterSkinPrefix = CursorUtil.getColumnIndex(_cursor, "characterskin_prefix");
                int _cursorIndexOfCharacterSkinCharacterLocationGid2 = CursorUtil.getColumnIndex(_cursor, "characterskin_character_gid");
                int _cursorIndexOfCharacterSkinSeen = CursorUtil.getColumnIndex(_cursor, "characterskin_is_seen");
                int _cursorIndexOfCharacterSkinUnlocked = CursorUtil.getColumnIndex(_cursor, "characterskin_is_unlocked");
                int _cursorIndexOfCharacterSkinIsDefault = CursorUtil.getColumnIndex(_cursor, "characterskin_is_default");
                int _cursorIndexOfCharacterSkinPrice = CursorUtil.getColumnIndex(_cursor, "characterskin_price");
                while (_cursor.moveToNext()) {
                    // Rows whose character gid is not a key, or whose key has a null value, are
                    // dropped.
                    ArrayList<CharacterSkinEntity> _tmpSkinsCollection = (ArrayList) map.get(_cursor.getLong(_cursorIndexOfCharacterSkinCharacterLocationGid));
                    if (_tmpSkinsCollection != null) {
                        // Integer flags become booleans by a non-zero test. Any column absent from
                        // the cursor falls back to 0, false or null.
                        CharacterSkinEntity _item = new CharacterSkinEntity(
                                _cursorIndexOfCharacterSkinGid == -1 ? 0 : _cursor.getLong(_cursorIndexOfCharacterSkinGid), _cursorIndexOfCharacterSkinPrefix == -1 ? null : _cursor.getString(_cursorIndexOfCharacterSkinPrefix),
                                _cursorIndexOfCharacterSkinCharacterLocationGid2 == -1 ? 0 : _cursor.getLong(_cursorIndexOfCharacterSkinCharacterLocationGid2),
 (_cursorIndexOfCharacterSkinSeen == -1 ? 0 : _cursor.getInt(_cursorIndexOfCharacterSkinSeen)) != 0,
 (_cursorIndexOfCharacterSkinUnlocked == -1 ? 0 : _cursor.getInt(_cursorIndexOfCharacterSkinUnlocked)) != 0,
 (_cursorIndexOfCharacterSkinIsDefault == -1 ? 0 : _cursor.getInt(_cursorIndexOfCharacterSkinIsDefault)) != 0,
 _cursorIndexOfCharacterSkinPrice == -1 ? 0 : _cursor.getInt(_cursorIndexOfCharacterSkinPrice)
                        );

                        _tmpSkinsCollection.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends collectable rows to the list of the location gid named by collectable_location_gid.
     * Empty maps return early, and maps over 999 keys are processed in batches, as in the methods
     * above.
     */
    public final void loadCollectables(LongSparseArray<ArrayList<CollectableEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            LongSparseArray<ArrayList<CollectableEntity>> recursiveMap = new LongSparseArray<>(999);
            int limit = map.size();
            int batchCount = 0;
            int maxDataCount = 0;
            while (maxDataCount < limit) {
                recursiveMap.put(map.keyAt(maxDataCount), map.valueAt(maxDataCount));
                maxDataCount++;
                batchCount++;
                if (batchCount == 999) {
                    loadCollectables(recursiveMap);
                    recursiveMap = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadCollectables(recursiveMap);
            }
            return;

        }
        StringBuilder pc_text = new StringBuilder();
        pc_text.append("SELECT `collectable_gid`,`collectable_location_gid`,`collectable_prefix`,`collectable_is_unlocked`,`collectable_is_seen`,`collectable_price` FROM `collectable` WHERE `collectable_location_gid` IN (");
        int queryParamSize = map.size();
        StringUtil.appendPlaceholders(pc_text, queryParamSize);
        pc_text.append(")");

        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(pc_text.toString(), queryParamSize + 0);
        int queryParamIdx = 1;
        for (int i = 0; i < map.size(); i++) {
            _stmt.bindLong(queryParamIdx, map.keyAt(i));
            queryParamIdx++;
        }
        Cursor _cursor = DBUtil.query(database, _stmt, false, null);

        try {
            // The routing column must be present; otherwise the lists are left untouched.
            int _cursorIndexOfCollectableLocationGid = CursorUtil.getColumnIndex(_cursor, "collectable_location_gid");
            if (_cursorIndexOfCollectableLocationGid != -1) {
                int _cursorIndexOfCollectableGid = CursorUtil.getColumnIndex(_cursor, "collectable_gid");
                int _cursorIndexOfCollectableLocationGid2 = CursorUtil.getColumnIndex(_cursor, "collectable_location_gid");
                int _cursorIndexOfCollectablePrefix = CursorUtil.getColumnIndex(_cursor, "collectable_prefix");
                int _cursorIndexOfCollectableUnlocked = CursorUtil.getColumnIndex(_cursor, "collectable_is_unlocked");
                int _cursorIndexOfCollectableSeen = CursorUtil.getColumnIndex(_cursor, "collectable_is_seen");
                int _cursorIndexOfCollectablePrice = CursorUtil.getColumnIndex(_cursor, "collectable_price");

                while (_cursor.moveToNext()) {
                    ArrayList<CollectableEntity> _tmpCollectablesCollection = (ArrayList) map.get(_cursor.getLong(_cursorIndexOfCollectableLocationGid));
                    if (_tmpCollectablesCollection != null) {
                        // Built in the order gid, location gid, prefix, unlocked flag, seen flag,
                        // price. Flags use a non-zero test, and absent columns default to 0, false
                        // or null.
                        CollectableEntity _item = new CollectableEntity(
                                _cursorIndexOfCollectableGid == -1 ? 0 : _cursor.getLong(_cursorIndexOfCollectableGid),
                                _cursorIndexOfCollectableLocationGid2 == -1 ? 0 : _cursor.getLong(_cursorIndexOfCollectableLocationGid2),
                                _cursorIndexOfCollectablePrefix == -1 ? null : _cursor.getString(_cursorIndexOfCollectablePrefix),
 (_cursorIndexOfCollectableUnlocked == -1 ? 0 : _cursor.getInt(_cursorIndexOfCollectableUnlocked)) != 0,
 (_cursorIndexOfCollectableSeen == -1 ? 0 : _cursor.getInt(_cursorIndexOfCollectableSeen)) != 0,
 _cursorIndexOfCollectablePrice == -1 ? 0 : _cursor.getInt(_cursorIndexOfCollectablePrice)
                        );
                        _tmpCollectablesCollection.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends theme rows to the list for their theme_location_gid, with the same empty check and
     * 999-key batching as the other loaders.
     */
    public final void loadThemes(LongSparseArray<ArrayList<ThemeEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            LongSparseArray<ArrayList<ThemeEntity>> recursiveMap = new LongSparseArray<>(999);
            int limit = map.size();
            int batchCount = 0;
            int maxDataCount = 0;
            while (maxDataCount < limit) {
                recursiveMap.put(map.keyAt(maxDataCount), map.valueAt(maxDataCount));
                maxDataCount++;
                batchCount++;
                if (batchCount == 999) {
                    loadThemes(recursiveMap);
                    recursiveMap = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadThemes(recursiveMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `theme_gid`,`theme_location_gid`,`theme_is_default`,`theme_is_unlocked`,`theme_prefix`,`theme_image_scale` FROM `theme` WHERE `theme_location_gid` IN (");
        int _inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            _statement.bindLong(_argIndex, map.keyAt(i));
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Rows are matched only when the location gid column exists in the result.
            int _cursorIndexOfThemeLocationGid = CursorUtil.getColumnIndex(_cursor, "theme_location_gid");
            if (_cursorIndexOfThemeLocationGid != -1) {
                int _cursorIndexOfThemeGid = CursorUtil.getColumnIndex(_cursor, "theme_gid");
                int _cursorIndexOfThemeLocationGid2 = CursorUtil.getColumnIndex(_cursor, "theme_location_gid");
                int _cursorIndexOfThemeIsDefault = CursorUtil.getColumnIndex(_cursor, "theme_is_default");
                int _cursorIndexOfThemeIsUnlocked = CursorUtil.getColumnIndex(_cursor, "theme_is_unlocked");
                int _cursorIndexOfThemePrefix = CursorUtil.getColumnIndex(_cursor, "theme_prefix");
                int _cursorIndexOfThemeImageScale = CursorUtil.getColumnIndex(_cursor, "theme_image_scale");
                while (_cursor.moveToNext()) {
                    ArrayList<ThemeEntity> _tmpThemesCollection = (ArrayList) map.get(_cursor.getLong(_cursorIndexOfThemeLocationGid));
                    if (_tmpThemesCollection != null) {
                        // Image scale falls back to 0 when its column is absent, like the other
                        // numeric fields, and the flags are true for any non-zero value.
                        ThemeEntity _item = new ThemeEntity(
                                _cursorIndexOfThemeGid == -1 ? 0 : _cursor.getLong(_cursorIndexOfThemeGid),
                                _cursorIndexOfThemeLocationGid2 == -1 ? 0 : _cursor.getLong(_cursorIndexOfThemeLocationGid2),
 (_cursorIndexOfThemeIsDefault == -1 ? 0 : _cursor.getInt(_cursorIndexOfThemeIsDefault)) != 0,
 (_cursorIndexOfThemeIsUnlocked == -1 ? 0 : _cursor.getInt(_cursorIndexOfThemeIsUnlocked)) != 0,
                                _cursorIndexOfThemePrefix == -1 ? null : _cursor.getString(_cursorIndexOfThemePrefix),
                                _cursorIndexOfThemeImageScale != -1 ? _cursor.getInt(_cursorIndexOfThemeImageScale) : 0
                        );
                        _tmpThemesCollection.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns a Single that, on each subscription, runs SELECT * over location through
     * readLocations and emits the full list, which is empty when the table has no rows. The pooled
     * query is released in the callable's finalize, so it stays usable for as long as the callable
     * is reachable.
     */
    @Override
    public Single<List<LocationEntity>> getAllLocations() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM location", 0);
        final RoomSQLiteQuery _statement = statement;
        return RxRoom.createSingle(new Callable<List<LocationEntity>>() {
            public void finalize() {
                _statement.release();
            }

            public List<LocationEntity> call() throws Exception {
                return readLocations(_statement);
            }
        });
    }

    /**
     * Binds gid when the Single is created and, on subscription, reads through readLocations and
     * keeps only the first matching row. When no row matches, the callable returns null.
     */
    @Override
    public Single<LocationEntity> findByGid(long gid) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE location_gid = ?", 1);
        statement.bindLong(1, gid);
        return RxRoom.createSingle(() -> {
            List<LocationEntity> locations = readLocations(statement);
            return locations.isEmpty() ? null : locations.get(0);
        });
    }

    /**
     * Runs the query and maps every row to a LocationEntity, in cursor order.
     * getColumnIndexOrThrow turns a missing column into an IllegalArgumentException instead of the
     * silent defaults used by the child loaders. The cursor is closed in finally even when mapping
     * throws.
     */
    private List<LocationEntity> readLocations(RoomSQLiteQuery _statement) {
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfLocationGid = CursorUtil.getColumnIndexOrThrow(_cursor, "location_gid");
            int _cursorIndexOfLocationIsPremiumRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_premium_required");
            int _cursorIndexOfLocationIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_unlocked");
            int _cursorIndexOfLocationIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_seen");
            int _cursorIndexOfLocationPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "location_prefix");
            int _cursorIndexOfLocationImageScale = CursorUtil.getColumnIndexOrThrow(_cursor, "location_image_scale");
            int _cursorIndexOfLocationBannerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_banner_color");
            int _cursorIndexOfLocationBannerBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_banner_background_color");
            int _cursorIndexOfLocationCollectableBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_collectable_background_color");
            // Capacity is the row count, so the list does not need to grow while filling.
            List<LocationEntity> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                LocationEntity _item = new LocationEntity();
                _item.setGid(_cursor.getLong(_cursorIndexOfLocationGid));
                // z starts true and is cleared only when the stored seen value is 0, which gives
                // the same non-zero test as the two flags above.
                boolean z = true;
                _item.setPremiumRequired(_cursor.getInt(_cursorIndexOfLocationIsPremiumRequired) != 0);
                _item.setUnlocked(_cursor.getInt(_cursorIndexOfLocationIsUnlocked) != 0);
                if (_cursor.getInt(_cursorIndexOfLocationIsSeen) == 0) {
                    z = false;
                }
                _item.setSeen(z);
                _item.prefix = _cursor.getString(_cursorIndexOfLocationPrefix);
                _item.setImageScale(_cursor.getInt(_cursorIndexOfLocationImageScale));
                _item.setBannerColor(_cursor.getString(_cursorIndexOfLocationBannerColor));
                _item.setBannerBackgroundColor(_cursor.getString(_cursorIndexOfLocationBannerBackgroundColor));
                _item.setCollectableBackgroundColor(_cursor.getString(_cursorIndexOfLocationCollectableBackgroundColor));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Writes every column of location to the row with the same gid and returns the number of rows
     * changed, 0 when none matches. The adapter runs inside a transaction:
     * setTransactionSuccessful before endTransaction commits it, while an exception from handle
     * skips that call, so endTransaction rolls the change back.
     */
    @Override
    public int update(LocationEntity location) {
        // Checked before any transaction is opened, so a disallowed calling context fails without
        // touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int rows = this.updateAdapter.handle(location);
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces one location row inside its own transaction, committed only if insert
     * returns without throwing.
     */
    @Override
    public void insertLocation(LocationEntity location) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(location);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
