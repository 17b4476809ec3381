package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterEntity;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Inserts the matched character before the skin row is written, so the skin's character is already
 * stored. It emits Completable.complete(), not the entity.
 */
public final class CharacterSaver<T, R> implements Function {
    public final WaterDoDatabase database;

    public Object apply(Object character) {
        CharacterRestModel it = (CharacterRestModel)character;
        if (it == null) { Intrinsics.throwParameterIsNullException("it"); throw null; } else {
            database.characterDao().insertCharacter(CharacterEntity.Companion.from(it));
            return Completable.complete();
        }
    }

    public CharacterSaver(WaterDoDatabase database) {
        this.database = database;
    }
}
