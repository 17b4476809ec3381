package app.core;

import com.fensalix.waterapp.data.db.entity.LocationEntity;

import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.Singles;

/**
 * The location entity is only checked for null. The step goes on with the api's characters and
 * specials, passed together to Singles.zip.
 */
public final class LocationDataCombiner<T, R> implements Function {
    public final Api api;

    public Object apply(Object obj) {
        LocationEntity it = (LocationEntity) obj;
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            return Singles.INSTANCE.zip(api.getAllCharacters(), api.getAllCollectables());
        }
    }

    public LocationDataCombiner(Api api) {
        this.api = api;
    }
}
