/*
 * Runs a Room query for locations and returns them as a list of LocationWithCollectables, each
 * joining a location row with its themes, characters with skins and collectables. The cursor is
 * walked twice. The first pass registers an empty list per location gid in three LongSparseArrays.
 * After the dao fills those maps, the second pass builds one result per row. The cursor is closed
 * on every exit from call, while the query is released only when the loader is finalized.
 */
package app.core;

import android.database.Cursor;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.CharacterWithSkin;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LocationLoader implements Callable {
    public final RoomLocationDao dao;
    public final RoomSQLiteQuery query;

    public LocationLoader(RoomLocationDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // Both passes need the same cursor, which is rewound between them, so all reading happens
        // before the finally block closes it.
        final Cursor _cursor = DBUtil.query(this.dao.database, this.query, true, null);

        try {
            // Indices are resolved once by column name. A missing column throws before any row is
            // read, and finally still closes the cursor.
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "location_gid");
            final int _cursorIndexOfPremiumRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_premium_required");
            final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_unlocked");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "location_is_seen");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "location_prefix");
            final int _cursorIndexOfImageScale = CursorUtil.getColumnIndexOrThrow(_cursor, "location_image_scale");
            final int _cursorIndexOfBannerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_banner_color");
            final int _cursorIndexOfBannerBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_banner_background_color");
            final int _cursorIndexOfCollectableBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "location_collectable_background_color");
            // The maps start with capacity 10 and grow as needed. They are keyed by gid, so rows
            // that share a gid share one list.
            final LongSparseArray<ArrayList<ThemeEntity>> _collectionThemes = new LongSparseArray<>(10);
            final LongSparseArray<ArrayList<CharacterWithSkin>> _collectionCharactersWithSkins = new LongSparseArray<>(10);
            final LongSparseArray<ArrayList<CollectableEntity>> _collectionCollectables = new LongSparseArray<>(10);
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfGid);

                // Only the first row for a gid creates its list. For example, rows with gids 5, 5,
                // 7 leave two keys, 5 and 7, in each map.
                if (_collectionThemes.get(_tmpKey) == null) {
                    _collectionThemes.put(_tmpKey, new ArrayList<ThemeEntity>());
                }

                long _tmpKey$1 = _cursor.getLong(_cursorIndexOfGid);

                if (_collectionCharactersWithSkins.get(_tmpKey$1) == null) {
                    _collectionCharactersWithSkins.put(_tmpKey$1, new ArrayList<CharacterWithSkin>());
                }

                long _tmpKey$2 = _cursor.getLong(_cursorIndexOfGid);

                if (_collectionCollectables.get(_tmpKey$2) == null) {
                    _collectionCollectables.put(_tmpKey$2, new ArrayList<CollectableEntity>());
                }
            }
            // Rewinding to before the first row makes the next moveToNext start the second pass at
            // row one; without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // The dao receives the maps with their keys already in place; the second pass reads
            // whatever lists the maps hold after these three calls.
            dao.loadThemes(_collectionThemes);
            dao.loadCharactersWithSkins(_collectionCharactersWithSkins);
            dao.loadCollectables(_collectionCollectables);
            final ArrayList<LocationWithCollectables> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                LocationEntity _item;
                long _tmpGid;

                // A location is null only when all nine of its columns are null; any single
                // non-null column yields an entity.
                if (_cursor.isNull(_cursorIndexOfGid) && _cursor.isNull(_cursorIndexOfPremiumRequired)
                    && _cursor.isNull(_cursorIndexOfUnlocked) && _cursor.isNull(_cursorIndexOfSeen)
                    && _cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfImageScale)
                    && _cursor.isNull(_cursorIndexOfBannerColor)
                    && _cursor.isNull(_cursorIndexOfBannerBackgroundColor)
                    && _cursor.isNull(_cursorIndexOfCollectableBackgroundColor)) {
                    _item = null;
                } else {
                    _item = new LocationEntity();
                    _item.setGid(_cursor.getLong(_cursorIndexOfGid));
                    // Flags are stored as integers and any non-zero value reads as true; for
                    // example, 2 gives true and 0 gives false.
                    int _tmpFlag = _cursor.getInt(_cursorIndexOfPremiumRequired);
                    boolean _tmp;

                    _tmp = _tmpFlag != 0;
                    _item.setPremiumRequired(_tmp);
                    _tmpFlag = _cursor.getInt(_cursorIndexOfUnlocked);
                    _tmp = _tmpFlag != 0;
                    _item.setUnlocked(_tmp);
                    _tmpFlag = _cursor.getInt(_cursorIndexOfSeen);
                    _tmp = _tmpFlag != 0;
                    _item.setSeen(_tmp);
                    _item.prefix = _cursor.getString(_cursorIndexOfPrefix);
                    _item.setImageScale(_cursor.getInt(_cursorIndexOfImageScale));
                    _item.setBannerColor(_cursor.getString(_cursorIndexOfBannerColor));
                    _item.setBannerBackgroundColor(_cursor.getString(_cursorIndexOfBannerBackgroundColor));
                    _item.setCollectableBackgroundColor(_cursor.getString(
                        _cursorIndexOfCollectableBackgroundColor));
                }
                ArrayList<ThemeEntity> _tmpThemesCollection;

                _tmpGid = _cursor.getLong(_cursorIndexOfGid);
                _tmpThemesCollection = _collectionThemes.get(_tmpGid);
                // A gid with no list in the map gets a new empty list, so each collection passed
                // to the pojo is non-null.
                if (_tmpThemesCollection == null) {
                    _tmpThemesCollection = new ArrayList<>();
                }
                ArrayList<CharacterWithSkin> _tmpCharactersWithSkinsCollection;

                _tmpGid = _cursor.getLong(_cursorIndexOfGid);
                _tmpCharactersWithSkinsCollection = _collectionCharactersWithSkins.get(_tmpGid);
                if (_tmpCharactersWithSkinsCollection == null) {
                    _tmpCharactersWithSkinsCollection = new ArrayList<>();
                }
                ArrayList<CollectableEntity> _tmpCollectablesCollection;

                _tmpGid = _cursor.getLong(_cursorIndexOfGid);
                _tmpCollectablesCollection = _collectionCollectables.get(_tmpGid);
                if (_tmpCollectablesCollection == null) {
                    _tmpCollectablesCollection = new ArrayList<>();
                }
                // Rows that share a gid receive the same list instances from the maps, not copies.
                final LocationWithCollectables _pojo = new LocationWithCollectables(_item,
                    _tmpThemesCollection, _tmpCharactersWithSkinsCollection, _tmpCollectablesCollection);

                _result.add(_pojo);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Release is tied to garbage collection of this loader, not to the end of call.
        query.release();
    }
}
