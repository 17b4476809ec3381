package app.core;

import android.content.Context;

import com.fensalix.waterapp.data.db.entity.LocationEntity;

import java.util.List;

import app.core.fs4;
import app.core.ko4;
import app.core.ll4;
import app.core.pv4;

/**
 * Unpacks the two lists from the pair into LocationDataAction, then hands the result on to
 * LocationDataHandler.
 */
public final class LocationResultHandler<T, R> implements ll4 {

    public Object apply(Object obj) {
        fs4 it = (fs4) obj;
        if (it == null) {
            pv4.h("it");
            throw null;
        } else {
            // The local named themes holds g, the first value of the pair built from
            // getAllCharacters and getAllSpecials.
            List themes = (List) it.g;
            List specials = (List) it.h;
            LocationDataAction combined = new LocationDataAction(this, themes, specials);

            return new ko4(combined).h(new LocationDataHandler(this));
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
