package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.io.File;

import app.core.Resource.ThemeResource;
import app.core.fs4;
import app.core.ll4;
import app.core.pv4;
import app.core.tk4;

/**
 * Downloads the frame animations atlas into the same theme/ folder, under a file name from the
 * resource. The incoming pair is passed on unchanged.
 */
public final class ThemeAtlasDownloadStep<T, R> implements ll4 {
    public Object apply(Object value) {
        fs4 pair = (fs4)value;
        if (pair == null) {
            pv4.h("it");
            throw null;
        } else {
            ThemeRestModel theme = (ThemeRestModel)pair.g;
            ThemeResource resource = (ThemeResource)pair.h;
            tk4 single = AssetSync.INSTANCE.downloadAtlas(theme.getAtlasJsonUrl(), theme.getAtlasImageUrl(),
                    new File(this.context.getFilesDir(), "theme/"), resource.frameAnimationsAtlasFileName(),
                    this.replace).q(new ThemePairCallable(pair));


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
