/*
 * Takes the row count from the location update and inserts the entity when nothing was updated,
 * then passes the same entity on.
 */
package app.core;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.LocationEntity;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class LocationInserter<T, R> implements Function {

    public final WaterDoDatabase database;

    public LocationInserter(WaterDoDatabase database, LocationEntity entity) {
        this.database = database;
        this.entity = entity;
    }

    public Object apply(Object value) {
        Integer updatedRows = (Integer) value;
        if (updatedRows == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            Single single;
            // For example, a count of 1 means the row already existed, so no insert happens. A
            // count of 0 inserts the row.
            if (updatedRows == 0) {
                // Nothing was updated, so the location is not stored yet.
                database.locationDao().insertLocation(entity);
                single = Single.just(entity);
            } else {
                // Both branches emit the same entity, so downstream steps see the same object
                // either way.
                single = Single.just(entity);
            }

            return single;

        }
    }

    public final LocationEntity entity;
}
