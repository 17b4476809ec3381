/*
 * Builds a skin entity from the server model, inserts it when subscribed and emits the entity
 * itself, not a resource. CharacterSkinAtlasDownloader wraps it next.
 */
package app.core;

import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CharacterSkinCreator<T> implements SingleOnSubscribe {
    public final CharacterSkinRestModel model;

    public final CharacterSkinEntity existingEntity;

    public final WaterDoDatabase database;

    public final void subscribe(SingleEmitter emitter) {
        if (emitter == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            CharacterSkinEntity entity = CharacterSkinEntity.Companion.from(model);
            CharacterSkinEntity entity2 = existingEntity;
            // Keeps the seen flag from an existing entity, and uses false when there is none.
            boolean seen = entity2 != null ? entity2.isSeen() : false;
            entity.setSeen(seen);
            entity.setUnlocked(true);
            // The insert runs synchronously on the subscribing thread. If it throws, Single.create
            // turns that into an error and onSuccess is never reached.
            this.database.characterSkinDao().insertCharacterSkin(entity);
            emitter.onSuccess(entity);
        }
    }

    public CharacterSkinCreator(CharacterSkinRestModel model, CharacterSkinEntity existingEntity, WaterDoDatabase database) {
        this.model = model;
        this.existingEntity = existingEntity;
        this.database = database;
    }
}
