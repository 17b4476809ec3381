/*
 * Maps a character to a reactive pipeline of that character's location data. It runs two Room
 * queries bound to the character's location gid: the default skins of characters there and the
 * collectables there. It then zips both Singles into one. The zipped result goes through g with
 * SkinCollectableMapper and then h with CharacterSkinLoadFunction, which receives the database,
 * the gid, the context, the property manager and a shared reference slot.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterEntity;
import com.fensalix.waterapp.feature.game.GamePropertyManager;

import java.util.Objects;

import app.core.ak4;
import io.reactivex.rxkotlin.Singles;

public final class CharacterSkinLoader<T, R> implements Function {
    public final CharacterLoaderDeps $dependencies;

    public CharacterSkinLoader(CharacterLoaderDeps dependencies) {
        this.$dependencies = dependencies;
    }

    @Override
    public Object apply(Object o1) {
        // The cast fails with ClassCastException for non-character input, and the null check
        // throws before any query is built.
        CharacterEntity it = (CharacterEntity) o1;
        Intrinsics.checkParameterIsNotNull(it, "it");
        Context ctx = this.$dependencies.context;
        WaterDoDatabase db = this.$dependencies.database;
        final long locationGID = it.getLocationGid();
        GamePropertyManager gamePropertyManager = this.$dependencies.gamePropertyManager;
        // The slot starts empty and is handed to the load function, so that step can store a value
        // in it.
        ObtainEntryRef obtainEntryRef = new ObtainEntryRef<>();
        obtainEntryRef.element = null;
        CharacterSkinDaoImpl characterSkinDao = (CharacterSkinDaoImpl) db.characterSkinDao();
        Objects.requireNonNull(characterSkinDao);
        // The second argument is the number of bound parameters and matches the single
        // placeholder; bindLong uses the 1-based index of that placeholder.
        RoomSQLiteQuery skinQuery = RoomSQLiteQuery.acquire("SELECT * FROM characterskin INNER JOIN character ON characterskin_character_gid = character_gid WHERE character_location_gid = ? AND characterskin_is_default = 1",
                1);
        skinQuery.bindLong(1, locationGID);
        Single skinSingle = RxRoom.createSingle(new DefaultCharacterSkinCallable(characterSkinDao, skinQuery));
        CollectableDaoImpl collectableDao = (CollectableDaoImpl) db.collectableDao();
        Objects.requireNonNull(collectableDao);
        RoomSQLiteQuery collectableQuery = RoomSQLiteQuery.acquire("SELECT * FROM collectable WHERE collectable_location_gid = ?", 1);
        collectableQuery.bindLong(1, locationGID);
        ak4 rxSingle = Singles.INSTANCE.zip(skinSingle, RxRoom.createSingle(new CollectableCallable(collectableDao, collectableQuery)))
                .g(SkinCollectableMapper.INSTANCE)
                .h(new CharacterSkinLoadFunction(db, locationGID, null, obtainEntryRef, ctx, gamePropertyManager));
        // Throws if the chained call yields null; the message is the truncated source expression.
        Intrinsics.checkExpressionValueIsNotNull(rxSingle, "database.characterSkinDa…plete()\n                }");
        return rxSingle;
    }
}
