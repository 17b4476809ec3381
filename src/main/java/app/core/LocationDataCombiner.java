package app.core;

import com.fensalix.waterapp.data.db.entity.LocationEntity;

import app.core.jr4;
import app.core.ll4;
import app.core.pv4;

/**
 * The location entity is only checked for null. The step goes on with the api's characters and
 * specials, passed together to jr4.v3.
 */
public final class LocationDataCombiner<T, R> implements ll4 {
    public final Api api;

    public Object apply(Object obj) {
        LocationEntity it = (LocationEntity) obj;
        if (it == null) {
            pv4.h("it");
            throw null;
        } else {
            return jr4.v3(api.getAllCharacters(), api.getAllSpecials());
        }
    }

    public LocationDataCombiner(Api api) {
        this.api = api;
    }
}
