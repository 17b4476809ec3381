/*
 * Downloads the default theme's frame animations atlas into files/theme/, then passes on the same
 * theme pair for the background step.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.io.File;

import app.core.Resource.ThemeResource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;

public final class ThemeAtlasDownloadStep<T, R> implements Function {
    public Object apply(Object value) {
        Pair pair = (Pair)value;
        if (pair == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else {
            ThemeRestModel theme = (ThemeRestModel)pair.getFirst();
            ThemeResource resource = (ThemeResource)pair.getSecond();
            // The atlas URLs come from the server model, while the file name comes from the
            // ThemeResource built from the stored entity. Both files fall under the replace rule
            // of downloadAtlas.
            Single single = AssetSync.INSTANCE.downloadAtlas(theme.getAtlasJsonUrl(), theme.getAtlasImageUrl(),
                    new File(this.context.getFilesDir(), "theme/"), resource.frameAnimationsAtlasFileName(),
                    this.replace).toSingle(new ThemePairCallable(pair));

            return single;
        }
    }

    public final Context context;

    public final boolean replace;

    public ThemeAtlasDownloadStep(Context context, boolean replace) {
        this.context = context;
        this.replace = replace;
    }
}
