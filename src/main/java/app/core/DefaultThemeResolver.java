/*
 * Finds the location's default theme among the api's themes and pairs it with the locally stored
 * ThemeEntity of the same gid. ThemeAtlasDownloader then downloads that theme's basic atlas.
 */
package app.core;

import com.fensalix.waterapp.api.model.LocationRestModel;
import com.fensalix.waterapp.api.model.ThemeRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.Singles;

public final class DefaultThemeResolver<T, R> implements Function {
    @Override
    public Object apply(Object item) {
        List<ThemeRestModel> themes = (List<ThemeRestModel>) item;
        if (item == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }

        Iterator iterator = themes.iterator();

        Object element;
        // The first theme whose location gid equals this location's gid wins. If none matches,
        // element ends as null.
        while(true) {
            if (iterator.hasNext()) {
                element = iterator.next();
                if (((ThemeRestModel)element).getLocationGid() != model.getGid()) {
                    continue;
                }
                break;
            }

            element = null;
            break;
        }

        ThemeRestModel theme = (ThemeRestModel)element;
        // With no matching theme, it throws IllegalArgumentException naming the location gid, and
        // the location chain fails.
        if (theme == null) {
            String message = "The default theme of location #" + model.getGid() + " is not fount from server.";
            throw new IllegalArgumentException(message.toString());
        } else {

            Single themeSingle = Single.just(theme);
            Maybe<ThemeEntity> themeEntity = database.themeDao().getTheme(theme.getGid());
            // Maybe.toSingle fails with NoSuchElementException when no ThemeEntity with this gid
            // is stored, so the theme row must already exist locally.
            Single themeEntitySingle = themeEntity.toSingle();
            // The zip emits a Pair of the server model first and the stored entity second, the
            // order ThemeAtlasDownloader reads.
            return Singles.INSTANCE.zip(themeSingle, themeEntitySingle);
        }
    }

    public final LocationRestModel model;

    public final WaterDoDatabase database;

    public DefaultThemeResolver(LocationRestModel model, WaterDoDatabase database) {
        this.model = model;
        this.database = database;
    }
}
