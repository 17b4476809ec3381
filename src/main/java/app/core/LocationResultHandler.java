/*
 * Receives the zipped api data from LocationDataCombiner and runs LocationDataAction, then
 * LocationDataHandler. Both get this handler, so they can reach the entity, the context and the
 * replace flag.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.data.db.entity.LocationEntity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.Pair;

public final class LocationResultHandler<T, R> implements Function {

    public Object apply(Object obj) {
        Pair it = (Pair) obj;
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            // As zipped by LocationDataCombiner, the first list holds the api's characters and the
            // second its collectables.
            List themes = (List) it.getFirst();
            List specials = (List) it.getSecond();
            LocationDataAction combined = new LocationDataAction(this, themes, specials);

            // Completable.fromAction defers the action until subscription. doOnComplete runs the
            // handler only if the action finishes without throwing.
            return Completable.fromAction(combined).doOnComplete(new LocationDataHandler(this));
        }
    }

    public final LocationEntity entity;

    public final Context context;

    public final boolean replace;

    public LocationResultHandler(LocationEntity entity, Context context, boolean replace) {
        this.entity = entity;
        this.context = context;
        this.replace = replace;
    }
}
