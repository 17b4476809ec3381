package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.io.File;

import app.core.Resource.ThemeResource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Turns the pair from DefaultThemeResolver into a ThemeResource and downloads the theme's basic
 * atlas into files/theme/, emitting the server model together with that resource.
 */
public final class ThemeAtlasDownloader<T, R> implements Function {
    public Object apply(Object value) {
        Pair it = (Pair)value;
        ThemeRestModel it2;
        ThemeEntity theme;
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            it2 = (ThemeRestModel)it.getFirst();
            Object second = it.getSecond();
            // The stored ThemeEntity must be present, because ThemeResource is built from it.
            Intrinsics.checkNotNullExpressionValue(second, "it.second");
            theme = (ThemeEntity)second;
        }

        ThemeResource resource = new ThemeResource(theme);
        // The URLs come from the server model and the local file name from the resource, so the
        // local record decides where the file is written.
        Single single = AssetSync.INSTANCE.downloadAtlas(
                it2.getBasicAtlasJsonUrl(), it2.getBasicAtlasImageUrl(),
                new File(context.getFilesDir(), "theme/"), resource.basicAtlasFileName(), replace).toSingle(new ThemeResourcePairCallable(it2, resource));

        return single;
    }

    public final Context context;

    public final boolean replace;

    public ThemeAtlasDownloader(Context context, boolean replace) {
        this.context = context;
        this.replace = replace;
    }
}
