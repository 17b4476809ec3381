/*
 * getAll returns its rows through a Single, while insert and update are plain calls that run on
 * the caller's thread and take one row at a time.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.CollectableEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the collectable table.
 */
public interface CollectableDaoApi {
    Single<List<CollectableEntity>> getAll();

    long insert(CollectableEntity collectable);

    void update(CollectableEntity collectable);
}
