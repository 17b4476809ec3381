package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.io.File;

import app.core.Resource.LocationResource;
import app.core.Resource.ThemeResource;
import app.core.fs4;
import app.core.ll4;
import app.core.pv4;
import app.core.tk4;

/**
 * This is the last location step. It downloads the default theme's background image to
 * backgroundPath() under filesDir, then emits through LocationResourceCallable built from this
 * step.
 */
public final class LocationBackgroundDownloader<T, R> implements ll4 {
    public Object apply(Object value) {
        try {
            fs4 pair = (fs4)value;
            ThemeRestModel theme;
            ThemeResource resource;
            if (pair == null) {
                pv4.h("it");
                throw null;
            } else {
                theme = (ThemeRestModel)pair.g;
                resource = (ThemeResource)pair.h;
            }

            // The file path comes from the theme resource. The URL comes from the server theme.
            tk4 single = AssetSync.INSTANCE.downloadFile(theme.getBackgroundImageUrl(), new File(context.getFilesDir(), resource.backgroundPath()), replace).q(new LocationResourceCallable(this));


            return single;
        } catch (Throwable e) {
            // A checked exception from downloadFile is rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    public final Context context;

    public final boolean replace;

    public final LocationResource locationResource;

    public LocationBackgroundDownloader(Context context, boolean replace, LocationResource locationResource) {
        this.context = context;
        this.replace = replace;
        this.locationResource = locationResource;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
