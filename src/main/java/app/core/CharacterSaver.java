package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterEntity;

import app.core.ll4;
import app.core.nm4;
import app.core.pv4;

/**
 * Inserts the matched character before the skin row is written, so the skin's character is already
 * stored. It emits nm4.g, not the entity.
 */
public final class CharacterSaver<T, R> implements ll4 {
    public final WaterDoDatabase database;

    public Object apply(Object character) {
        CharacterRestModel it = (CharacterRestModel)character;
        if (it == null) { pv4.h("it"); throw null; } else {
            ((CharacterDao_Impl) database.characterDao()).insert(CharacterEntity.Companion.from(it));
            return nm4.g;
        }
    }

    public CharacterSaver(WaterDoDatabase database) {
        this.database = database;
    }
}
