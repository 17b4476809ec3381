/*
 * Two operations on character skins: insert one entity, and read all of them as a Single list.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the characterskin table.
 */
public interface SkinDao {
    void insertCharacterSkin(CharacterSkinEntity skin);

    Single<List<CharacterSkinEntity>> getAllCharacterSkins();
}
