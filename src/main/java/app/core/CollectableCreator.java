/*
 * Builds a collectable entity from the server model, inserts it when subscribed and emits a
 * CollectableResource that wraps the inserted entity.
 */
package app.core;

import com.fensalix.waterapp.api.model.CollectableRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;

import app.core.Resource.CollectableResource;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CollectableCreator<T> implements SingleOnSubscribe {
    public final CollectableRestModel model;

    public final CollectableEntity existingEntity;

    public final WaterDoDatabase database;

    public final void subscribe(SingleEmitter emitter) {
        if (emitter == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            CollectableEntity entity = CollectableEntity.Companion.from(model);
            CollectableEntity existing = existingEntity;
            // The seen flag carries over from an existing entity, or is false when there is none.
            // Unlocked is always set to true.
            boolean seen = existing != null ? existing.isSeen() : false;
            entity.setSeen(seen);
            entity.setUnlocked(true);
            // The insert happens before onSuccess, so subscribers only see collectables that have
            // already been written.
            this.database.collectableDao().insert(entity);
            CollectableResource resource = new CollectableResource(entity);
            emitter.onSuccess(resource);
        }
    }

    public CollectableCreator(CollectableRestModel model, CollectableEntity existingEntity, WaterDoDatabase database) {
        this.model = model;
        this.existingEntity = existingEntity;
        this.database = database;
    }
}
