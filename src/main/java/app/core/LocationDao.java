/*
 * Declares the location table's reads, returned as RxJava Singles, and its plain insert and update
 * of one LocationEntity.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.LocationEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the location table.
 */
public interface LocationDao {
    Single<List<LocationEntity>> getAllLocations();

    Single<LocationEntity> findByGid(long gid);

    void insertLocation(LocationEntity location);

    int update(LocationEntity location);
}
