package app.core;

import com.fensalix.waterapp.data.db.entity.CharacterEntity;

import io.reactivex.Single;

/**
 * Data access for the character table.
 */
public interface CharacterDao {
    void insertCharacter(CharacterEntity character);

    Single<CharacterEntity> findByGid(long gid);
}
