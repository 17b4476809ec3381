package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.io.File;

import app.core.Resource.ThemeResource;
import app.core.fs4;
import app.core.ll4;
import app.core.pv4;
import app.core.tk4;

/**
 * Downloads the default theme's basic atlas into filesDir/theme/. It then passes the server theme
 * and a new ThemeResource on as a pair.
 */
public final class ThemeAtlasDownloader<T, R> implements ll4 {
    public Object apply(Object value) {
        fs4 it = (fs4)value;
        ThemeRestModel it2;
        ThemeEntity theme;
        if (it == null) {
            pv4.h("it");
            throw null;
        } else {
            it2 = (ThemeRestModel)it.g;
            Object second = it.h;
            // h must hold the stored ThemeEntity here, because the ThemeResource is built from it.
            pv4.c(second, "it.second");
            theme = (ThemeEntity)second;
        }

        ThemeResource resource = new ThemeResource(theme);
        tk4 single = AssetSync.INSTANCE.downloadAtlas(
                it2.getBasicAtlasJsonUrl(), it2.getBasicAtlasImageUrl(),
                new File(context.getFilesDir(), "theme/"), resource.basicAtlasFileName(), replace).q(new ThemeResourcePairCallable(it2, resource));


        return single;
    }

    public final Context context;

    public final boolean replace;

    public ThemeAtlasDownloader(Context context, boolean replace) {
        this.context = context;
        this.replace = replace;
    }
}
